/*
 * Runs a sticky foreground service whose ongoing notification carries shortcut buttons and a torch
 * toggle. Each updateNotification call rebuilds the whole notification, wires its buttons to
 * broadcasts for MainAppReceiver, and reposts it under id 1111 via startForeground, so the new
 * layout replaces the old. onStartCommand posts the reset layout and stores two Handlers in static
 * fields of Controls. Messages on flashHandler switch the torch by opening, configuring and
 * releasing the legacy Camera. A message on cameraHandler turns the torch off before the system
 * image-capture screen opens. The camera, cameraParameters and cameraClosed fields are shared
 * across calls and change together.
 */
package com.free.antivirus2017forandroid.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.free.antivirus2017forandroid.ui.MainHomeActivity_;
import com.free.antivirus2017forandroid.utils.Controls;
import com.free.security.anti.virus2018.R;

public class MainAppService extends Service {


    /**
     * Non-null from a successful open until the torch is turned off. cameraHandler reads it to
     * decide whether the torch must be switched off first.
     */
    private Camera camera;
    /**
     * Read once right after opening, then reused for each flash-mode change until the camera is
     * released.
     */
    private Camera.Parameters cameraParameters;
    /**
     * True while no camera is held. updateNotification opens the camera when the torch is needed
     * and sets this back once the torch is off and the camera released.
     */
    private boolean cameraClosed = true;

    /**
     * The service is only started, never bound, so null refuses any bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cameraClosed = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With isReset true the flash-on button is shown and the camera is left untouched. Calling
        // startForeground here puts the service in the foreground on every start command.
        updateNotification(getApplicationContext(), true, true);

        // Both Handlers are rebuilt on every start command and replace any earlier ones in
        // Controls. They use the looper of the thread running onStartCommand, the main thread, so
        // all camera work happens there.
        Controls.flashHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj must be a String. Its text is compared, ignoring case, with the
                // off_flash and on_flash strings, and any other text is ignored.
                String content = (String) msg.obj;
                if (content.equalsIgnoreCase(getResources().getString(R.string.off_flash))) {
                    //flash was turn off
                    updateNotification(getApplicationContext(), false, true);
                } else if (content.equalsIgnoreCase(getResources().getString(R.string.on_flash))) {
                    //flash was on
                    updateNotification(getApplicationContext(), false, false);
                }
                // Returning false also lets the Handler's own handleMessage run, and for a plain
                // Handler that method does nothing.
                return false;
            }
        });

        // The torch is turned off first, which stops and releases its Camera, so the system camera
        // app can open it; the notification goes back to its flash-off state.
        Controls.cameraHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A non-null camera means the torch is lit.
                if (camera != null) {
                    updateNotification(getApplicationContext(), false, true);
                }
                // ACTION_IMAGE_CAPTURE goes to whichever camera app handles it. NEW_TASK is needed
                // because a service has no task of its own.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                return false;
            }
        });

        // START_STICKY has the system recreate the service after it is killed. The Intent passed
        // to onStartCommand is never read, so a null one on restart does no harm.
        return START_STICKY;
    }

    /**
     * isReset true only redraws the layout; otherwise isFlashOff picks torch off (true) or on
     * (false). Example: on_flash text leads to (false,false), which opens the camera if it is
     * closed, sets TORCH, starts the preview and shows the flash-off button. Example: off_flash
     * with the camera closed leads to (false,true), which opens the camera, sets OFF, releases it
     * and leaves cameraClosed true again.
     */
    private void updateNotification(Context context, boolean isReset, boolean isFlashOff) {
        Intent resultIntent = new Intent(context, MainHomeActivity_.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainHomeActivity_.class);
        stackBuilder.addNextIntent(resultIntent);
        // Tapping the notification body opens MainHomeActivity_ on top of its declared parent
        // stack. FLAG_UPDATE_CURRENT keeps a single PendingIntent and refreshes its extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        String appTitle = context.getString(R.string.app_name);
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(appTitle)
                .build();

        setClickIntents(context, notificationLayout);

        // Assigning contentView directly replaces the builder's standard layout with
        // custom_notification.
        notification.contentView = notificationLayout;
        Drawable coverDrawable = context.getResources().getDrawable(R.mipmap.ic_launcher);

        Bitmap coverBitmap = null;

        if (coverDrawable != null){
            // The launcher mipmap is cast to BitmapDrawable, so it must be a bitmap image.
            coverBitmap = ((BitmapDrawable)coverDrawable).getBitmap();
        }

        if (coverBitmap != null){
            notification.contentView.setImageViewBitmap(R.id.imgCoverNotification, coverBitmap);
        }


        if (isReset) {
            notification.contentView.setViewVisibility(R.id.llNotificationFlashing, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.llNotificationFlashOff, View.GONE);
        } else {

            // The camera is opened only on the first non-reset call after it was closed. Later
            // calls reuse the open camera and its parameters.
            if (cameraClosed) {
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    // Returning before startForeground leaves the notification already shown
                    // unchanged.
                    return;
                }
                // Another app may hold the camera, or there may be no back camera (open gives
                // null): then, as without a flash, the notification is left as it is.
                try {
                    camera = Camera.open();
                    cameraParameters = camera.getParameters();
                } catch (Exception ex) {
                    Log.e("XXX", "updateNotification: " + ex);
                    return;
                }
                // This is set only after both open and getParameters succeed, so a failed open
                // leaves the state closed.
                cameraClosed = false;
            }
            if (isFlashOff) {
                notification.contentView.setViewVisibility(R.id.llNotificationFlashing, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.llNotificationFlashOff, View.GONE);
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                // With the torch off the camera is freed for other apps; turning it on opens it again.
                camera.stopPreview();
                camera.release();
                camera = null;
                cameraClosed = true;

            } else {

                // The camera is open here. Failures while configuring it are logged, and the
                // notification is reposted with the flash-on button shown, as the torch did not light.
                try {
                    notification.contentView.setViewVisibility(R.id.llNotificationFlashing, View.GONE);
                    notification.contentView.setViewVisibility(R.id.llNotificationFlashOff, View.VISIBLE);
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParameters);
                    camera.startPreview();
                } catch (Exception ex) {
                    Log.e("XXX", "updateNotification: " + ex);
                    notification.contentView.setViewVisibility(R.id.llNotificationFlashing, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.llNotificationFlashOff, View.GONE);
                }
            }
        }
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Every call uses the same id, 1111, so each call replaces the previous notification
        // instead of adding another.
        startForeground(1111, notification);
    }

    /**
     * Each button gets a broadcast PendingIntent with request code 0. Because the seven intents
     * differ in action, each gets its own PendingIntent. The intents carry only an action, so they
     * reach MainAppReceiver only through its registration for these actions.
     */
    public void setClickIntents(Context context, RemoteViews remoteViews) {
        Intent intent_home = new Intent("com.free.antivirus2017forandroid.home_new");
        Intent intent_boost = new Intent("com.free.antivirus2017forandroid.boost_new");
        Intent intent_app_manager = new Intent("com.free.antivirus2017forandroid.app_manager_new");
        Intent intent_app_lock = new Intent("com.free.antivirus2017forandroid.app_lock_new");
        Intent intent_flashing = new Intent("com.free.antivirus2017forandroid.flashing_new");
        Intent intent_flash_off = new Intent("com.free.antivirus2017forandroid.flash_off_new");
        Intent intent_camera = new Intent("com.free.antivirus2017forandroid.camera_new");

        PendingIntent pendingIntent_home = PendingIntent.getBroadcast(context, 0, intent_home, 0);
        PendingIntent pendingIntent_boost = PendingIntent.getBroadcast(context, 0, intent_boost, 0);
        PendingIntent pendingIntent_app_manager = PendingIntent.getBroadcast(context, 0, intent_app_manager, 0);
        PendingIntent pendingIntent_app_lock = PendingIntent.getBroadcast(context, 0, intent_app_lock, 0);
        PendingIntent pendingIntent_flashing = PendingIntent.getBroadcast(context, 0, intent_flashing, 0);
        PendingIntent pendingIntent_flash_off = PendingIntent.getBroadcast(context, 0, intent_flash_off, 0);
        PendingIntent pendingIntent_camera = PendingIntent.getBroadcast(context, 0, intent_camera, 0);

        remoteViews.setOnClickPendingIntent(R.id.imgCoverNotification,pendingIntent_home);
        remoteViews.setOnClickPendingIntent(R.id.llNotificationBoost, pendingIntent_boost);
        remoteViews.setOnClickPendingIntent(R.id.llNotificationAppManager, pendingIntent_app_manager);
        remoteViews.setOnClickPendingIntent(R.id.llNotificationAppLock, pendingIntent_app_lock);
        remoteViews.setOnClickPendingIntent(R.id.llNotificationFlashing, pendingIntent_flashing);
        remoteViews.setOnClickPendingIntent(R.id.llNotificationFlashOff, pendingIntent_flash_off);
        remoteViews.setOnClickPendingIntent(R.id.llNotificationCamera, pendingIntent_camera);

    }

    /**
     * If the torch is still lit when the service ends, its camera is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null){
            camera.release();
        }
    }
}
