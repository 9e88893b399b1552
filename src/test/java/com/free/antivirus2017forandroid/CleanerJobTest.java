/*
 * Checks that the cleaner scans external storage, totals the junk it finds and deletes it when the
 * clean button is tapped, then opens the done screen and finishes. Three files are written first:
 * the .tmp file and the .log file in a subfolder count as junk, and the .jpg does not.
 */
package com.free.antivirus2017forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.free.antivirus2017forandroid.ui.CleanUpDone;
import com.free.antivirus2017forandroid.ui.CleanerActivity_;
import com.free.security.anti.virus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CleanerJobTest {

    private static File write(File file, int size) throws IOException {
        // Creates missing parent folders, such as logs/ for b.log.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so each file's length is exactly size.
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void cleansJunkAndKeepsOtherFiles() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        File tmp = write(new File(storage, "a.tmp"), 1000);
        File log = write(new File(storage, "logs/b.log"), 2072);
        File photo = write(new File(storage, "photo.jpg"), 500);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());

        CleanerActivity_ activity = Robolectric.buildActivity(CleanerActivity_.class).setup().get();
        // Advances the looper clock one second, so delayed work posted after the scan runs before
        // the counter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 1000 + 2072 = 3072 bytes = 3.0 KB; the 500-byte photo is not counted.
        assertEquals("3.0", ((TextView) activity.findViewById(R.id.textCounter)).getText().toString());
        assertEquals("KB", ((TextView) activity.findViewById(R.id.sufix)).getText().toString());

        activity.findViewById(R.id.btnClean).performClick();
        assertFalse(tmp.exists());
        assertFalse(log.exists());
        assertTrue(photo.exists());
        assertFalse(activity.getSupportActionBar().isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanUpDone.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
