/*
 * Checks the downloaded-files screen. Files in the public Downloads folder are listed, ticking
 * rows adds their sizes to the clean button, and confirming the dialog deletes the ticked files
 * and drops their rows. setUp writes three files of known size, fixes the modified time of c.zip
 * and builds the screen with AsyncTask work running inline. row forces a layout and finds a row by
 * file name, tick toggles that row's checkbox, and text reads a view from a dialog.
 */
package com.free.antivirus2017forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.free.antivirus2017forandroid.ui.DownloadedFilesActivity_;
import com.free.antivirus2017forandroid.utils.Utils;
import com.free.security.anti.virus2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DownloadsJobTest {
    private File a, b, c;
    private DownloadedFilesActivity_ activity;
    private RecyclerView list;
    private Button clean;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        a = write(dir, "a.txt", 2000);
        b = write(dir, "b.pdf", 3000);
        c = write(dir, "c.zip", 500);
        // A fixed modified time gives the details dialog a known date, which the test formats with
        // the same pattern to compare.
        c.setLastModified(1500000000000L);
        activity = Robolectric.buildActivity(DownloadedFilesActivity_.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recyclerViewDownloadedFiles);
        clean = (Button) activity.findViewById(R.id.btnClean);
    }

    private static File write(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private View row(String name) {
        // Laid out on each lookup so the rows match the adapter after deletions.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvFileName)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void tick(String name) {
        row(name).findViewById(R.id.cbFileSelected).performClick();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ticksTwoFilesAndDeletesThemAfterConfirming() {
        assertEquals(3, list.getAdapter().getItemCount());
        tick("a.txt");
        tick("b.pdf");
        // a.txt (2000) + b.pdf (3000) = 5000 bytes, formatted with Utils.formatSize into the
        // button text.
        assertEquals(activity.getString(R.string.clean_junk_button_index, Utils.formatSize(5000)), clean.getText().toString());
        assertTrue(clean.isClickable());

        clean.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_will_delete, Utils.formatSize(5000)), text(confirm, R.id.tvTitle));
        // The dialog's own btnClean confirms the deletion; idling runs the updates posted after
        // it.
        confirm.findViewById(R.id.btnClean).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        // Only c.zip remains, and with nothing ticked the button is off.
        assertEquals(1, list.getAdapter().getItemCount());
        row("c.zip");
        assertFalse(clean.isClickable());
    }

    @Test
    public void cleanButtonIsOffWhileNothingIsTickedAndFileDialogShowsDetails() {
        assertFalse(clean.isClickable());
        // Ticking the same row twice unticks it, so the selected total returns to 0.
        tick("c.zip");
        tick("c.zip");
        assertFalse(clean.isClickable());
        assertEquals(activity.getString(R.string.clean_junk_button_index, Utils.formatSize(0)), clean.getText().toString());

        // Tapping the row itself rather than its checkbox opens the details dialog, whose path,
        // size and date fields end with the file's values.
        row("c.zip").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.tvPath).endsWith(c.getPath()));
        assertTrue(text(dialog, R.id.tvSize).endsWith(Utils.formatSize(500)));
        String date = new SimpleDateFormat("yyyy/MM/dd hh:mm").format(new Date(c.lastModified()));
        assertTrue(text(dialog, R.id.tvDate).endsWith(date));
    }
}
