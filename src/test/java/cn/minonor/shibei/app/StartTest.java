/*
 * Checks the launch flow: a first start sends the splash screen to the guide and finishes it, the
 * guide's start button opens home, and a later splash in the same test goes straight to home, so
 * the guide's visit changes what the splash chooses.
 */
package cn.minonor.shibei.app;

import android.content.Intent;

import cn.minonor.shibei.app.activity.GuideActivity_;
import cn.minonor.shibei.app.activity.HomeActivity_;
import cn.minonor.shibei.app.activity.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideThenHome() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class, next).setup().get();
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(HomeActivity_.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Robolectric gives each test a fresh application, so only the first splash within this
        // test is a first start.
        SplashActivity_ again = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        assertEquals(HomeActivity_.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
