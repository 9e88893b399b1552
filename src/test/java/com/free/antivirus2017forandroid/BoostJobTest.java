/*
 * Checks the memory boost screen against a shadowed ActivityManager that reports three running
 * processes, gives each its pid as its memory in KB and records which packages get killed. setUp
 * installs the packages, registers the processes and binds CoreService, so the screen's service
 * binding reaches a created service. The screen lists only non-system apps with their memory, adds
 * the ticked rows to the total on the clean button and kills the ticked packages. A recent boost
 * time in preferences makes it show the done view instead.
 */
package com.free.antivirus2017forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.free.antivirus2017forandroid.service.CoreService;
import com.free.antivirus2017forandroid.ui.MemoryCleanActivity_;
import com.free.antivirus2017forandroid.utils.PreferencesUtil;
import com.free.security.anti.virus2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostJobTest.MemoryShadow.class)
public class BoostJobTest {

    /**
     * Gives each process its pid in KB of memory and records the kills.
     */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        /**
         * Static so the test can read kills made through the shadow instance; setUp clears it
         * because it outlives each test.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only the first pid is read and a single entry is returned whatever is passed. Pid
            // 2048 gives dalvikPrivateDirty 2048 KB, which the screen shows as 2.0 MB.
            info.dalvikPrivateDirty = pids[0];
            return new Debug.MemoryInfo[]{info};
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The inline executor runs the screen's AsyncTask work synchronously.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        MemoryShadow.killed.clear();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(install("com.example.big", "Big", 0, 2048));
        processes.add(install("com.example.small", "Small", 0, 1024));
        processes.add(install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, 1536));
        // The pids 2048, 1024 and 1536 double as memory sizes through MemoryShadow.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        CoreService service = Robolectric.setupService(CoreService.class);
        // Makes bindService for CoreService connect to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), service.onBind(null));
    }

    private ActivityManager.RunningAppProcessInfo install(String name, String label, int flags, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The process name equals the package name, which lets the screen match processes to the
        // installed apps; the package list argument is null.
        return new ActivityManager.RunningAppProcessInfo(name, pid, null);
    }

    private MemoryCleanActivity_ startScreen() {
        MemoryCleanActivity_ activity = Robolectric.buildActivity(MemoryCleanActivity_.class).setup().get();
        // Idles the looper so results posted back by the service and tasks reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsUserAppsAndKillsTickedOnes() {
        MemoryCleanActivity_ activity = startScreen();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        // Only Big and Small get rows, because Sys has FLAG_SYSTEM. All rows start ticked: 2048 +
        // 1024 = 3072 KB = 3.0 MB.
        assertEquals(2, list.getChildCount());
        assertEquals("Big", text(list.getChildAt(0), R.id.boost_item_name));
        assertEquals("2.0 MB", text(list.getChildAt(0), R.id.boost_item_memory));
        assertEquals("Small", text(list.getChildAt(1), R.id.boost_item_name));
        assertEquals("1.0 MB", text(list.getChildAt(1), R.id.boost_item_memory));
        TextView cleanButton = (TextView) activity.findViewById(R.id.btnClean);
        assertEquals("Clean 3.0 MB", cleanButton.getText().toString());

        // Unticking a row takes its memory off the selected total.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.boost_item_check)).isChecked());
        assertEquals("Clean 2.0 MB", cleanButton.getText().toString());
        // With every row unticked the button is off.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cleanButton.isClickable());
        // Row 0 is ticked again while Small stays unticked, so cleaning must kill only
        // com.example.big.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        cleanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.big"), MemoryShadow.killed);
    }

    @Test
    public void boostWithinThreeMinutesShowsDoneScreen() {
        // A boost 60 s ago falls inside the three-minute window, so the done container shows; one
        // 240 s ago falls outside it, so the list shows.
        PreferencesUtil.saveLong(app, "time_boost", System.currentTimeMillis() - 60000);
        MemoryCleanActivity_ activity = startScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_container2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_container).getVisibility());

        PreferencesUtil.saveLong(app, "time_boost", System.currentTimeMillis() - 240000);
        activity = startScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_container2).getVisibility());
    }
}
