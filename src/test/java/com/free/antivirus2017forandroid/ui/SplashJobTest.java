/*
 * Checks both splash paths, which depend on the run_app_first preference (default true). On a
 * first run the bottom panel stays visible and nothing opens until start is pressed; the press
 * clears the flag, starts CoreService, opens the home screen and finishes the splash. On later
 * runs the panel is hidden, CoreService starts during create and home opens only after the screen
 * has been shown for a while.
 */
package com.free.antivirus2017forandroid.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.free.antivirus2017forandroid.service.CoreService;
import com.free.antivirus2017forandroid.utils.PreferencesUtil;
import com.free.security.anti.virus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunAsksToStartThenOpensHome() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        View start = splash.findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewBottom).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        start.performClick();

        // The read defaults to true, so false here proves the click wrote the key.
        assertFalse(PreferencesUtil.getBoolean(app, "run_app_first", true));
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainHomeActivity_.class.getName(), home.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void laterRunAnimatesIntoHome() {
        PreferencesUtil.saveBoolean(app, "run_app_first", false);
        ActivityController<SplashActivity_> controller = Robolectric.buildActivity(SplashActivity_.class).create();
        SplashActivity_ splash = controller.get();
        assertEquals(View.GONE, splash.findViewById(R.id.viewBottom).getVisibility());
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Nothing opens at create; navigation waits until the screen is resumed and visible.
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.start().resume().visible();
        // Runs main-looper tasks due within three seconds of simulated time, so a delayed start of
        // the home screen fires without real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(MainHomeActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
