package com.welrelin.banban.activity;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back from a screen: home when no main screen is behind it, else just close. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void back(BaseActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backFromAScreenOpenedByAPushGoesToTheHomeTab() {
        TestServer.register(app, "13813000003");
        // what a tapped order notification opens, with no main screen running
        UIHelper.initJump(app, AppConfig.ENUM_MESSAGE_TYPE_ORDER, "1001");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, next()).setup().get();
        TestServer.idle();

        back(order);

        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("index", -1));
        assertTrue(order.isFinishing());
    }

    @Test
    public void backWithTheMainScreenBehindOnlyCloses() {
        UIHelper.goHome(app, 4);
        Robolectric.buildActivity(MainActivity.class, next()).setup().get()
                .findViewById(R.id.main_my_setting_tv).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();

        setting.findViewById(R.id.include_title_left_rl).performClick();

        assertNull(next());
        assertTrue(setting.isFinishing());
    }
}
