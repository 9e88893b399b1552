/*
 * Drives the whole scan flow under Robolectric. Fake packages whose APK files hold either the
 * EICAR string or plain text are registered, and the scanning screen runs against a bound
 * BackgroundScanServices instance while the main looper is pumped until the screen finishes. The
 * intent it then starts is opened as MaliciousResultAct. The tests check its single row, then
 * click remove to confirm either an uninstall request or a file deletion, along with a zero count
 * in SqlManager.
 */
package com.free.antivirus2017forandroid.antivirus;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.ui.ScanningActivity_;
import com.free.security.anti.virus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    // Test data: the standard EICAR anti-virus test file, joined at run time.
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates any missing parent folders, then writes the text as ASCII bytes over any existing
     * file. The file is returned so calls can nest inside install.
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("US-ASCII"));
        out.close();
        return file;
    }

    /**
     * Registers a package with only its name and sourceDir set. sourceDir points at the written
     * file, so its EICAR or clean content stands as that package's APK.
     */
    private void install(String packageName, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Runs a scan from the scan screen; returns the intent of the screen opened after it, or null.
     */
    private Intent scan(boolean scanSdCard) throws InterruptedException {
        // Clears earlier service starts so that getNextStartedService below returns the one
        // started in this run. sdCardIsScannedOnlyWhenAsked calls scan twice.
        shadowOf(app).clearStartedServices();
        ServiceController<BackgroundScanServices> service = Robolectric.buildService(BackgroundScanServices.class).create();
        // Binding is wired by hand: bindService for BackgroundScanServices receives this
        // instance's own binder, so the activity talks to the same service that startCommand runs
        // below.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundScanServices.class), service.get().onBind(null));
        Intent intent = ScanningActivity_.intent(app).setScanSdCard(scanSdCard).get();
        ScanningActivity_ activity = Robolectric.buildActivity(ScanningActivity_.class, intent).setup().get();
        // The activity's startService was only recorded, so the service's start command is run
        // here with the intent the activity sent (flags 0, startId 1).
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // Polls for at most about ten seconds (1000 rounds of 10 ms), idling the main looper each
        // round so that posted results reach the activity. The real sleep leaves time for any work
        // the looper does not run.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Null means the scanning screen finished without opening another screen, as on a clean
        // device.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks that the results screen lists exactly one threat, with this detail, and returns its row.
     */
    private View onlyRow(MaliciousResultAct results, String detail) {
        ListView list = (ListView) results.findViewById(R.id.lvMalicious);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so the row can be checked without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("EICAR-Test-File", ((TextView) row.findViewById(R.id.tvThreatName)).getText().toString());
        assertEquals(detail, ((TextView) row.findViewById(R.id.tvThreatDetail)).getText().toString());
        return row;
    }

    private MaliciousResultAct results(Intent intent) {
        // Fails first if the scan opened a different screen. Otherwise it builds
        // MaliciousResultAct from that same intent, so the intent's extras reach it.
        assertEquals(MaliciousResultAct.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MaliciousResultAct.class, intent).setup().get();
    }

    @Test
    public void scanListsTheInfectedAppOnly_removingItAsksToUninstall() throws Exception {
        // Both APKs sit in the app cache. Only the EICAR one must be reported, and a package
        // threat's detail is its package name.
        install("com.example.infected", write(new File(app.getCacheDir(), "infected.apk"), EICAR));
        install("com.example.clean", write(new File(app.getCacheDir(), "clean.apk"), "a clean app"));
        MaliciousResultAct results = results(scan(false));
        View row = onlyRow(results, "com.example.infected");

        // Removing a package threat must start the system uninstall for that package and, at once,
        // drop the row and bring the stored count to 0.
        row.findViewById(R.id.btnRemoveThreat).performClick();
        Intent uninstall = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.infected", uninstall.getDataString());
        assertEquals(0, ((ListView) results.findViewById(R.id.lvMalicious)).getAdapter().getCount());
        assertEquals(0, new SqlManager(app).getMaliciousCount());
    }

    @Test
    public void sdCardIsScannedOnlyWhenAsked_removingAFileDeletesIt() throws Exception {
        // The file lives only on shared storage, under Download.
        File eicar = write(new File(Environment.getExternalStorageDirectory(), "Download/eicar.com"), EICAR);
        // Without the SD card the device is clean: no results screen opens
        assertNull(scan(false));

        // A file threat's detail is its full path. Removing it deletes the file directly, rather
        // than asking the system as for a package.
        MaliciousResultAct results = results(scan(true));
        onlyRow(results, eicar.getPath()).findViewById(R.id.btnRemoveThreat).performClick();
        assertFalse(eicar.exists());
        assertEquals(0, new SqlManager(app).getMaliciousCount());
    }
}
