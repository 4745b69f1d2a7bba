/*
 * Runs the app's start twice in one test, as the launcher would. The first launch must lead to the
 * guide; after the guide's enter button is tapped the main screen starts, and a second launch then
 * goes straight to the main screen and shows its text once its first replies are in.
 */
package com.welrelin.banban;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.welrelin.banban.activity.GuideActivity;
import com.welrelin.banban.activity.LaunchActivity;
import com.welrelin.banban.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start as Android does it: the manifest's Application, then the LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Starts the server replacement before any screen sends requests, and drops replies left
        // over from earlier tests.
        TestServer.get();
    }

    private Intent launch() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // setup takes LaunchActivity through create, start and resume; the activity it started is
        // read from the Application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenMainScreen() {
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_vp);
        // Jumps to the last guide page, where the enter button is tapped.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        System.out.println("== first start: " + guide.getClass().getSimpleName() + ", last of " + pages.getAdapter().getCount()
                + " pages\n" + TestServer.screenText(guide));
        guide.findViewById(R.id.guide_enter_bt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Same Application in the same test, so whatever the guide stored is still seen by this
        // launch.
        next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the main screen's first requests be answered before its text is read.
        TestServer.idle();
        System.out.println("== second start: " + main.getClass().getSimpleName() + "\n" + TestServer.screenText(main));
    }
}
