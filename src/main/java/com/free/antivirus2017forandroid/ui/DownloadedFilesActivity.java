/*
 * Lists the files returned by a background scan and lets the user tick rows to add up their sizes,
 * open one in a details dialog, or delete the ticked ones after a confirmation dialog.
 * setupContent attaches an adapter to the downloadedFiles list and starts loadDownloadedFiles,
 * whose callback appends one ConcreteChildData per file and refreshes the adapter. Each checkbox
 * toggle recomputes selectedSize, and updateSelectedSize pushes that total into the clean button,
 * whose state decides whether deletion can start. Both view fields must be assigned before
 * setupContent runs, since it uses them at once.
 */
package com.free.antivirus2017forandroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import com.free.antivirus2017forandroid.adapter.FilesDownloadedAdapter;
import com.free.antivirus2017forandroid.asynctasks.ScanDownLoadFiles;
import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.antivirus2017forandroid.model.AbstractExpandableDataProvider;
import com.free.antivirus2017forandroid.model.ConcreteChildData;
import com.free.antivirus2017forandroid.utils.Utils;
import com.free.security.anti.virus2018.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadedFilesActivity extends BaseActivity {
    private static final String TAG = DownloadedFilesActivity.class.getSimpleName();
    /**
     * Produces text such as "2017/05/03 14:15" for the date shown in the file dialog.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /**
     * Package-private so the view-binding subclass can assign it before setupContent runs.
     */
    RecyclerView recyclerViewDownloadedFiles;

    Button btnClean;

    /**
     * Total bytes of the ticked rows; recomputed on each toggle and shown in both the clean button
     * and the confirm dialog.
     */
    private long selectedSize;
    private FilesDownloadedAdapter adapter;
    /**
     * The list given to the adapter. The scan callback adds rows to it and the click listener
     * toggles them, and these changes reach the screen through notifyDataSetChanged.
     */
    private List<AbstractExpandableDataProvider.ChildData> downloadedFiles = new ArrayList<>();
    /**
     * Most recently started scan, kept so that a new load is skipped while this one is still
     * running.
     */
    private ScanDownLoadFiles scanTask;

    /**
     * Sets up the action bar, resets the button to an empty selection, attaches the adapter and
     * starts the first scan. Positions reported by the adapter's listener are used as indexes into
     * downloadedFiles.
     */
    void setupContent() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.downloaded_files));
            getSupportActionBar().setElevation(0.0F);
        }
        updateSelectedSize(0);
        adapter = new FilesDownloadedAdapter(this, downloadedFiles, new FilesDownloadedAdapter.OnItemClickListener() {
            // Flips the row's flag, then sums the sizes of all rows instead of adjusting the old
            // total, so the figure is right in whatever order rows are ticked. Example: rows of 2
            // MB and 3 MB ticked give 5 MB, and unticking the 3 MB row gives 2 MB.
            @Override
            public void onCheckboxClick(int position) {
                boolean isSelected = downloadedFiles.get(position).isSelected();
                downloadedFiles.get(position).setSelected(!isSelected);
                adapter.notifyDataSetChanged();
                selectedSize = 0;
                for (AbstractExpandableDataProvider.ChildData childData: downloadedFiles) {
                    if (childData.isSelected()) {
                        selectedSize += childData.getSize();
                    }
                }
                updateSelectedSize(selectedSize);
            }

            // Opens the details dialog for the tapped row.
            @Override
            public void onItemClick(int position) {
                showFileDialog(DownloadedFilesActivity.this, downloadedFiles.get(position));
            }
        });
        recyclerViewDownloadedFiles.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDownloadedFiles.setAdapter(adapter);
        loadDownloadedFiles();
    }

    /**
     * Asks for confirmation first; deletion runs only from the dialog's clean button.
     */
    void onCleanClicked() {
        showConfirmDeleteDialog(this);
    }

    /**
     * Deletes the file of every ticked row, then rebuilds the list from a fresh scan instead of
     * removing rows one by one. Each fallback runs only if the file still exists: the plain path,
     * then its canonical path, then Context.deleteFile with just the name, which acts on the app's
     * private files directory. Failures are only logged.
     */
    private void deleteSelectedFiles() {
        int count = 0;
        for (AbstractExpandableDataProvider.ChildData data : downloadedFiles) {
            // Counts every row, ticked or not, so after the loop count equals the list size and
            // the block below runs.
            count++;
            if (data.isSelected()) {
                File fileToBeDeleted = new File(data.getPath());
                fileToBeDeleted.delete();
                if (fileToBeDeleted.exists()) {
                    try {
                        // Retries through the canonical path, which resolves symbolic links and
                        // relative parts; getCanonicalFile may throw IOException, which is caught
                        // below.
                        fileToBeDeleted.getCanonicalFile().delete();
                        if (fileToBeDeleted.exists()) {
                            deleteFile(fileToBeDeleted.getName());
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "error delete file " + e);
                    }
                }
            }
        }
        // The list is cleared before loadDownloadedFiles because the scan callback appends to it;
        // otherwise every surviving row would appear twice. The button is reset to zero because
        // new rows start unticked.
        if (count == downloadedFiles.size()) {
            downloadedFiles.clear();
            loadDownloadedFiles();
            updateSelectedSize(0);
        }
    }

    /**
     * Keeps selectedSize and the clean button in step. Zero makes the button unclickable, sets its
     * selected state and turns the text grey; any other value enables it with white text. The
     * label is the resource format filled with Utils.formatSize of the total.
     */
    private void updateSelectedSize(final long size) {
        selectedSize = size;
        btnClean.setClickable(size != 0);
        btnClean.setSelected(size == 0);
        btnClean.setTextColor(size != 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.grey_500));
        btnClean.setText(String.format(getString(R.string.clean_junk_button_index), Utils.formatSize(size)));
    }

    /**
     * Starts a scan unless the previous one is still RUNNING, so repeated calls don't stack tasks;
     * a finished or pending task is replaced. The listener turns each returned File into a row
     * with an icon, name, size, path and formatted modification date.
     */
    private void loadDownloadedFiles() {
        if (scanTask == null || scanTask.getStatus() != AsyncTask.Status.RUNNING) {
            scanTask = new ScanDownLoadFiles(new ScanDownLoadFiles.OnScanDownloadFilesListener() {
                @Override
                public void onScanFinished(File[] files) {
                    if (files != null && files.length != 0) {
                        // Row index handed to ConcreteChildData; it restarts at 0 on each scan.
                        int count = 0;
                        for (File file : files) {
                            Bitmap bitmap = null;
                            Drawable drawable = null;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes images at a quarter of their width and height, which is one
                            // sixteenth of the pixels, to keep thumbnails small in memory. For
                            // example, a 4000x3000 photo becomes 1000x750.
                            options.inSampleSize = 4;
                            if (file.getPath().endsWith(".apk")) {
                                String apkFilePath = file.getPath();
                                // For an APK, reads the package from the archive itself. The
                                // result is null when the file can't be parsed, and the icon then
                                // stays null.
                                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
                                if(packageInfo != null) {
                                    final ApplicationInfo info = packageInfo.applicationInfo;
                                    // Pointing both source paths at the archive lets loadIcon read
                                    // the icon from that APK's resources.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                        info.sourceDir = apkFilePath;
                                        info.publicSourceDir = apkFilePath;
                                    }
                                    drawable = info.loadIcon(getPackageManager());
                                }

                            } else {
                                // Any other file is tried as an image; decodeFile returns null for
                                // files it can't decode, which leaves the row with no icon.
                                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                            }
                            Date date = new Date(file.lastModified());
                            final String dateCreated = DATE_FORMAT.format(date);
                            // APKs keep the package icon. Other files get the bitmap wrapped for
                            // display, or null when decoding failed.
                            drawable = file.getPath().endsWith(".apk") ? drawable : bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
                            downloadedFiles.add(new ConcreteChildData(count, drawable, file.getName(), file.length(), file.getPath(), false, true, dateCreated, true));
                            count ++;
                        }

                    }
                    // Runs whether or not any files came back, so a cleared list is redrawn as
                    // empty after a delete.
                    adapter.notifyDataSetChanged();
                }
            });
            scanTask.execute();
        }
    }

    /**
     * Shows the path, size and modification date of one row, with a View button that passes the
     * file to an app that handles its type.
     */
    private void showFileDialog(Context context, final AbstractExpandableDataProvider.ChildData childData) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_file_download);

        dialog.findViewById(R.id.btnView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File file = new File(childData.getPath());
                // Looks up the MIME type from the file name's extension. For example, "photo.jpg"
                // gives image/jpeg, while an unknown or missing extension gives null.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                // Falls back to a wildcard type so an intent is still sent when the type is
                // unknown.
                if (mimeType == null) {mimeType = "*/*";}
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(Uri.fromFile(file), mimeType);
                startActivity(viewIntent);
            }
        });

        ((TextView)dialog.findViewById(R.id.tvPath)).setText(Html.fromHtml(String.format("<font color=#ffffff>%s: </font> <font color=#50c3cc>%s</font>", getString(R.string.path),childData.getPath())));
        ((TextView)dialog.findViewById(R.id.tvSize)).setText(Html.fromHtml(String.format("<font color=#ffffff>%s: </font> <font color=#50c3cc>%s</font>", getString(R.string.size),Utils.formatSize(childData.getSize()))));
        ((TextView)dialog.findViewById(R.id.tvDate)).setText(Html.fromHtml(String.format("<font color=#ffffff>%s: </font> <font color=#50c3cc>%s</font>", getString(R.string.date),childData.getDateCreated())));

        dialog.show();
    }

    private void showConfirmDeleteDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through Cancel or Clean.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_delete_file);

        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnClean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before deleting, so the dialog is gone while the list is cleared and
                // rescanned.
                dialog.dismiss();
                deleteSelectedFiles();
            }
        });
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(String.format(getString(R.string.file_will_delete), Utils.formatSize(selectedSize)));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends the screen; the action-bar Up button also reaches this method through
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
