/*
 * Checks the home screen and its notification service. Each home entry starts its screen, the scan
 * buttons pass first-run and SD card extras, the notification buttons reach their targets, the
 * torch opens and releases the camera, and the settings switch turns the service off. next pops
 * the application's next started activity and checks its class. torchService grants the camera
 * permission and a flash feature before starting the service. tap clicks a button on the current
 * foreground notification and inflates the notification that replaced it.
 */
package com.free.antivirus2017forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.free.antivirus2017forandroid.service.MainAppService;
import com.free.antivirus2017forandroid.ui.CallBlockActivity_;
import com.free.antivirus2017forandroid.ui.CleanerActivity_;
import com.free.antivirus2017forandroid.ui.DownloadedFilesActivity_;
import com.free.antivirus2017forandroid.ui.MainHomeActivity_;
import com.free.antivirus2017forandroid.ui.MemoryCleanActivity_;
import com.free.antivirus2017forandroid.ui.PermissionActivity_;
import com.free.antivirus2017forandroid.ui.ScanningActivity_;
import com.free.antivirus2017forandroid.ui.SettingsAppActivity_;
import com.free.antivirus2017forandroid.ui.SoftwareManageActivity_;
import com.free.antivirus2017forandroid.ui.applock.SplashAppLockActivity_;
import com.free.antivirus2017forandroid.utils.AppLockConstants;
import com.free.security.anti.virus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        MainHomeActivity_ home = Robolectric.buildActivity(MainHomeActivity_.class).setup().get();
        // Creating the home screen asks for WRITE_EXTERNAL_STORAGE first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // entries and screens are parallel arrays: entry i must be shown and must start
        // screens[i].
        int[] entries = {R.id.homeCleaner, R.id.homeBoost, R.id.homeAppManager, R.id.homeAppLock,
                R.id.homeCallBlock, R.id.homeDownloads, R.id.homeSettings};
        Class<?>[] screens = {CleanerActivity_.class, MemoryCleanActivity_.class, SoftwareManageActivity_.class,
                SplashAppLockActivity_.class, CallBlockActivity_.class, DownloadedFilesActivity_.class,
                SettingsAppActivity_.class};
        // Each click's start is popped straight away, so the queue stays in step with the entries.
        for (int i = 0; i < entries.length; i++) {
            View entry = home.findViewById(entries[i]);
            assertTrue(entry.isShown());
            entry.performClick();
            next(screens[i]);
        }

        home.findViewById(R.id.homeScan).performClick();
        Intent scan = next(ScanningActivity_.class);
        // With no stored flag, the home scan counts as a first run and leaves out the SD card.
        assertTrue(scan.getBooleanExtra("isFirstRun", false));
        assertFalse(scan.getBooleanExtra("scanSDCard", true));

        // Setting VS_FIRSTRUN to false in the AVFREE preferences makes the next scan not a first
        // run; the SD card button also sets scanSDCard.
        app.getSharedPreferences("AVFREE", 0).edit().putBoolean("VS_FIRSTRUN", false).commit();
        home.findViewById(R.id.homeSdCardScan).performClick();
        scan = next(ScanningActivity_.class);
        assertFalse(scan.getBooleanExtra("isFirstRun", true));
        assertTrue(scan.getBooleanExtra("scanSDCard", false));
    }

    @Test
    public void notificationButtonsReachTheReceiver() {
        Robolectric.buildActivity(MainHomeActivity_.class).setup();
        // The home screen starts MainAppService. The service is built from that intent and given a
        // start command, so it posts its foreground notification.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainAppService.class.getName(), start.getComponent().getClassName());
        MainAppService service = Robolectric.buildService(MainAppService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.layout.custom_notification, notification.contentView.getLayoutId());
        // Inflating the RemoteViews gives real views; clicking them sends their pending intents,
        // and idling lets the receiver handle them.
        View buttons = notification.contentView.apply(app, new FrameLayout(app));

        buttons.findViewById(R.id.llNotificationBoost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(MemoryCleanActivity_.class);

        // The torch needs the camera permission, which is not granted yet.
        buttons.findViewById(R.id.llNotificationFlashing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(PermissionActivity_.class);
    }

    /** The notification service on a device with a flash, the camera permission granted. */
    private MainAppService torchService() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        return Robolectric.buildService(MainAppService.class).create().startCommand(0, 1).get();
    }

    /** Taps a button of the service's current notification and returns the next one's buttons. */
    private View tap(MainAppService service, int button) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The service replaces its notification on each tap, so the buttons are inflated again
        // from the latest one.
        return shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void torchOffFreesTheCamera() {
        MainAppService service = torchService();
        View buttons = tap(service, R.id.llNotificationFlashing);
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.llNotificationFlashOff).getVisibility());
        // The service's private camera field is read by reflection to check the shadow camera's
        // state.
        Camera camera = ReflectionHelpers.getField(service, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        buttons = tap(service, R.id.llNotificationFlashOff);
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.llNotificationFlashing).getVisibility());
        // Turning the torch off releases the camera; turning it on again gets a camera that is
        // previewing.
        assertTrue(shadowOf(camera).isReleased());

        tap(service, R.id.llNotificationFlashing);
        Camera reopened = ReflectionHelpers.getField(service, "camera");
        assertTrue(shadowOf(reopened).isPreviewing());
    }

    /** A back camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera {
        @Implementation
        protected static Camera open() {
            // Every Camera.open() call throws, the way opening a held camera does.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void busyCameraLeavesTheTorchOff() {
        View buttons = tap(torchService(), R.id.llNotificationFlashing);
        // After the failed open, the notification still offers the on button, so the torch stays
        // off.
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.llNotificationFlashing).getVisibility());
    }

    @Test
    public void settingsSwitchStoresTheFlagAndStopsTheService() {
        Activity settings = Robolectric.buildActivity(SettingsAppActivity_.class).setup().get();
        SwitchCompat quickAccess = (SwitchCompat) settings.findViewById(R.id.switchQuickAccess);
        // Quick access starts on. Tapping its row unticks the switch, stores false under the
        // quickAccess key and stops MainAppService.
        assertTrue(quickAccess.isChecked());
        settings.findViewById(R.id.viewQuickAccess).performClick();
        assertFalse(quickAccess.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AppLockConstants.quickAccess, true));
        assertEquals(MainAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        Robolectric.buildActivity(MainHomeActivity_.class).setup();
        // With the flag off, a newly created home screen starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
