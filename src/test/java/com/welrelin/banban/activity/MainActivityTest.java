/*
 * Checks the main screen's tab switching and the entries on its my page. The first test drives
 * MainActivity through UIHelper.goHome indexes, first at build time and then as a new intent to
 * the running screen, using shown() to find the one visible tab fragment. The second clicks every
 * my-page entry twice, logged out and then after TestData.logIn, and compares the activity each
 * click starts.
 */
package com.welrelin.banban.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welrelin.banban.R;
import com.welrelin.banban.TestData;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.fragment.DressFragment;
import com.welrelin.banban.fragment.FoundFragment;
import com.welrelin.banban.fragment.StewardFragment;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /**
     * Takes the earliest started activity intent not yet taken, so calls must follow the order in
     * which screens were started.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the one added, unhidden fragment among the three tab types, or null while the my
     * page shows; the assertion inside fails if two are visible at once.
     */
    private Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && (f instanceof FoundFragment || f instanceof DressFragment || f instanceof StewardFragment)) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void goHomeIndexSelectsTheTab() {
        // Index 2 selects the dress tab: its fragment shows and its label is selected.
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof DressFragment);
        assertTrue(main.findViewById(R.id.main_tab_dress_tv).isSelected());

        UIHelper.goHome(main, 4);
        // newIntent delivers index 4 to the running screen rather than building a new one; every
        // tab fragment is then hidden and the my layout is visible.
        controller.newIntent(nextStarted());
        assertEquals(null, shown(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_my_ll).getVisibility());

        // Clicking the steward tab marks it selected; selectItem then switches to the found tab
        // and clears that mark.
        main.findViewById(R.id.main_tab_steward_tv).performClick();
        assertTrue(main.isStewardFragmentSelect());
        main.selectItem();
        assertTrue(shown(main) instanceof FoundFragment);
        assertFalse(main.isStewardFragmentSelect());
        TestServer.idle(); // no reply is left to reach the next test's screens
    }

    @Test
    public void myPageEntriesOpenTheirScreensOnceLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row: entry view id, the screen it starts once logged in, and the page type its
        // bundle must carry, or null when none is checked.
        Object[][] entries = {
                {R.id.main_my_head_ll, MyProfileActivity.class, null},
                {R.id.main_my_setting_tv, SettingActivity.class, null},
                {R.id.main_my_wallet_tv, MyWalletActivity.class, null},
                {R.id.main_my_message_tv, MessageActivity.class, null},
                {R.id.main_my_collocation_tv, MyCollocationActivity.class, null},
                {R.id.main_my_client_order_tv, CommonActivity.class, "historyOrder"},
                {R.id.main_my_servant_order_tv, CommonActivity.class, "historyOrder"},
                {R.id.main_my_circle_tv, CommonActivity.class, "MyCircle"},
                {R.id.main_my_discount_card_tv, CommonActivity.class, "discountCard"},
                {R.id.main_my_authentication_tv, AuthenticationCenterActivity.class, null},
                {R.id.main_my_footprint_tv, ShoppingFootprintActivity.class, null},
                {R.id.main_my_consult_tv, ShoppingFootprintActivity.class, null},
                {R.id.main_my_guide_tv, ShoppingFootprintActivity.class, null},
                {R.id.main_my_accompany_tv, ShoppingFootprintActivity.class, null},
                {R.id.main_my_independent_tv, IndependentCollocationActivity.class, null},
        };
        for (Object[] entry : entries) { // logged out, the entries that need a user ask for a log-in
            main.findViewById((Integer) entry[0]).performClick();
            // Only settings, the four ShoppingFootprintActivity entries and independent
            // collocation open without a log-in.
            boolean open = entry[1] == SettingActivity.class || entry[1] == ShoppingFootprintActivity.class
                    || entry[1] == IndependentCollocationActivity.class;
            assertEquals((open ? (Class<?>) entry[1] : LoginActivity.class).getName(), nextStarted().getComponent().getClassName());
        }
        TestData.logIn();
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent intent = nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            Bundle bundle = intent.getBundleExtra("bun_key");
            if (entry[2] != null) {
                assertEquals(entry[2], bundle.getString(AppConfig.ENUM_PAGE_TYPE));
            }
            // the screen opens without a crash
            Robolectric.buildActivity((Class) entry[1], intent).setup();
            TestServer.idle();
        }
    }
}
