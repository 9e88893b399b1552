/*
 * Drives the app-lock screens end to end under Robolectric: setting a PIN, a pattern and a time
 * PIN, then checking which input the splash screen accepts before it starts the app list. Each
 * test walks a chain of screens. expect takes the intent the last screen started, follow builds
 * the named activity from that intent, and open drains the main looper so posted work has run.
 * typePin clicks keypad buttons on the latest dialog, draw fakes a touch drag over the lock grid,
 * and firstRow forces a layout so RecyclerView rows exist. Stored results are read back through
 * the default SharedPreferences and SharedPreference.
 */
package com.free.antivirus2017forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.free.antivirus2017forandroid.fragment.HomeAppLockFragment;
import com.free.antivirus2017forandroid.ui.applock.LockViewActivity_;
import com.free.antivirus2017forandroid.ui.applock.LockViewConfirmdActivity_;
import com.free.antivirus2017forandroid.ui.applock.MainAppLockActivity_;
import com.free.antivirus2017forandroid.ui.applock.PinActivity_;
import com.free.antivirus2017forandroid.ui.applock.PinConfirmActivity_;
import com.free.antivirus2017forandroid.ui.applock.SettingsActivity_;
import com.free.antivirus2017forandroid.ui.applock.SplashAppLockActivity_;
import com.free.antivirus2017forandroid.utils.SharedPreference;
import com.free.security.anti.virus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class AppLockJobTest {

    /**
     * Button ids indexed by digit, so DIGITS[d] is the button for digit d; typePin relies on this
     * order.
     */
    private static final int[] DIGITS = {R.id.img_big_circle_0, R.id.img_big_circle_1, R.id.img_big_circle_2,
            R.id.img_big_circle_3, R.id.img_big_circle_4, R.id.img_big_circle_5, R.id.img_big_circle_6,
            R.id.img_big_circle_7, R.id.img_big_circle_8, R.id.img_big_circle_9};

    /**
     * Default preferences of the test application; the tests read the "lock" type from here and
     * write "first_run" into it.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setup() takes the screen through create, start and resume; idling the main looper
        // afterwards runs tasks that are already due, before the caller inspects the screen or its
        // started intents.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The intent the last screen started, which must be for the given screen. */
    private static Intent expect(Class<? extends Activity> screen) {
        // Pops the oldest unread started-activity intent recorded for the whole application, so
        // callers must consume starts in the order the screens made them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Activity follow(Class<? extends Activity> screen) {
        // Launches the screen with the exact intent that was started, so extras passed between
        // screens reach it.
        return open(screen, expect(screen));
    }

    private static void typePin(String pin) {
        // The keypad is looked up on the most recent dialog, not on an activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char digit : pin.toCharArray()) {
            // digit - '0' maps the characters '0'..'9' to indexes 0..9 of DIGITS.
            dialog.findViewById(DIGITS[digit - '0']).performClick();
        }
        // Advances the paused looper clock by 300 ms, so work the screen posted with a delay of up
        // to 300 ms after the last digit runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Drags across the given cells (0..8, row by row) and lifts. */
    private static void draw(Activity screen, int... cells) {
        View view = screen.findViewById(R.id.lockView);
        // The grid is three equal columns of the view's width, and rows use the same step. For
        // example, width 900 gives step 300, so cell 5 (column 2, row 1) is touched at (750, 450).
        float step = view.getWidth() / 3f;
        // One timestamp serves as both down time and event time for every event of the drag.
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = step * (cells[i] % 3 + 0.5f);
            y = step * (cells[i] / 3 + 0.5f);
            // The first cell starts the gesture with ACTION_DOWN and later cells continue it with
            // ACTION_MOVE.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP at the last touched point ends the gesture, which is when the screen judges
        // the pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View firstRow(RecyclerView apps) {
        // An exact 1000x2000 measure and layout makes the RecyclerView bind its rows; without a
        // layout pass getChildAt(0) is null. Callers repeat it after each change so the row shows
        // the current bound state.
        apps.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 1000, 2000);
        return apps.getChildAt(0);
    }

    @Test
    public void newUserSetsPinThenOnlyThatPinOpensTheAppListWhereAppsAreLocked() throws Exception {
        // First launch with no PIN stored: the splash sends the user to PIN entry, the PIN is
        // typed twice, and confirming it starts the app list.
        open(SplashAppLockActivity_.class, null);
        follow(PinActivity_.class);
        typePin("1234");
        follow(PinConfirmActivity_.class);
        typePin("1234");
        expect(MainAppLockActivity_.class);

        // On a second launch the PIN screen must ignore a wrong PIN (no start, not finishing) and
        // accept the stored one.
        open(SplashAppLockActivity_.class, null);
        Activity pinScreen = follow(PinActivity_.class);
        typePin("1111");
        assertNull(shadowOf(pinScreen).getNextStartedActivity());
        assertFalse(pinScreen.isFinishing());
        typePin("1234");
        Activity appList = follow(MainAppLockActivity_.class);

        // the apps are loaded on a background thread
        RecyclerView apps = (RecyclerView) appList.findViewById(R.id.recyclerViewAppLock);
        // Polls up to 100 times at 50 ms intervals (about 5 s). Each pass idles the main looper so
        // the result posted back from the loader can set the adapter.
        for (int i = 0; i < 100 && apps.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String appName = ((TextView) firstRow(apps).findViewById(R.id.tvAppName)).getText().toString();
        // Tapping the switch first asks for the draw-over-other-apps permission with the
        // fragment's request code and leaves the switch off.
        firstRow(apps).findViewById(R.id.switchAppLock).performClick();

        // the app is locked once the overlay permission is granted
        ShadowActivity.IntentForResult ask = shadowOf(appList).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(HomeAppLockFragment.DRAW_OVER_OTHER_APP_PERMISSION, ask.requestCode);
        assertFalse(((SwitchCompat) firstRow(apps).findViewById(R.id.switchAppLock)).isChecked());
        ShadowSettings.setCanDrawOverlays(true);
        // Once the overlay permission is granted and the result is delivered, the app is stored as
        // its package name, the literal "<--->" and the label shown in the row, and the switch
        // turns on.
        shadowOf(appList).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(new SharedPreference().getLockedApps(appList).contains(appList.getPackageName() + "<--->" + appName));
        assertTrue(((SwitchCompat) firstRow(apps).findViewById(R.id.switchAppLock)).isChecked());
    }

    @Test
    public void patternOfFewerThanFourCellsIsRefusedAndARedrawnPatternOpensTheAppList() {
        // Choosing pattern in settings leads to pattern setup, where a three-cell drag is refused
        // without leaving the screen.
        open(SettingsActivity_.class, null).findViewById(R.id.tvLockPattern).performClick();
        Activity setup = follow(LockViewActivity_.class);
        draw(setup, 0, 1, 2);
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertFalse(setup.isFinishing());
        draw(setup, 0, 1, 2, 5);
        // The same four cells are drawn on setup and on confirmation. They are stored as the
        // password "0125", and the lock type in preferences becomes 2.
        draw(follow(LockViewConfirmdActivity_.class), 0, 1, 2, 5);
        expect(MainAppLockActivity_.class);
        assertEquals("0125", new SharedPreference().getPassword(RuntimeEnvironment.getApplication()));
        assertEquals(2, prefs.getInt("lock", 0));

        // A later launch goes from the splash straight to the pattern screen, which accepts the
        // same drag.
        open(SplashAppLockActivity_.class, null);
        draw(follow(LockViewActivity_.class), 0, 1, 2, 5);
        expect(MainAppLockActivity_.class);
    }

    @Test
    public void timePinAcceptsTheCurrentTime() throws Exception {
        // first_run is set before the time PIN is chosen; choosing it must store lock type 3, and
        // the splash then sends the user to PIN entry.
        prefs.edit().putBoolean("first_run", true).commit();
        open(SettingsActivity_.class, null).findViewById(R.id.tvLockTimePin).performClick();
        assertEquals(3, prefs.getInt("lock", 0));
        open(SplashAppLockActivity_.class, null);
        follow(PinActivity_.class);
        // keep clear of a minute change while the PIN is checked
        while (LocalTime.now().getSecond() >= 58) {
            Thread.sleep(200);
        }
        LocalTime now = LocalTime.now();
        // %02d pads hour and minute, so 9:05 is typed as "0905".
        typePin(String.format("%02d%02d", now.getHour(), now.getMinute()));
        expect(MainAppLockActivity_.class);

        // choosing PIN again sets up a new one, which then opens the app lock
        open(SettingsActivity_.class, null).findViewById(R.id.tvLockPin).performClick();
        follow(PinActivity_.class);
        typePin("5678");
        follow(PinConfirmActivity_.class);
        typePin("5678");
        expect(MainAppLockActivity_.class);
        // The new PIN replaces the time PIN: the splash screen now accepts 5678.
        open(SplashAppLockActivity_.class, null);
        follow(PinActivity_.class);
        typePin("5678");
        expect(MainAppLockActivity_.class);
    }
}
