/*
 * Forwards flash and camera events to UI handlers held in static fields, which other code must
 * assign before any send. Each send posts a Message with what 0 and a string payload. If a handler
 * is still null, the exception is swallowed and the event is dropped without notice.
 */
package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.free.security.anti.virus2018.R;

public class Controls {

    public static Handler flashHandler;
    public static Handler cameraHandler;

    public static void showFlashOn(Context context) {
        sendMessage(context.getResources().getString(R.string.on_flash));
    }

    public static void showFlashOff(Context context) {
        sendMessage(context.getResources().getString(R.string.off_flash));
    }

    public static void sendCameraEvent() {
        try {
            Message msg = cameraHandler.obtainMessage(0, "camera");
            cameraHandler.sendMessage(msg);
        } catch (Exception ignored) {
        }
    }

    private static void sendMessage(String message) {
        try {
            Message msg = flashHandler.obtainMessage(0, message);
            flashHandler.sendMessage(msg);
        } catch (Exception ignored) {
        }
    }

}
