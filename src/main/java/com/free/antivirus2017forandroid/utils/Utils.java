/*
 * Turns byte counts into display text through StorageUtil.formatStorageSize, and colors a title
 * for plain or error messages. formatSize gives one string, while setCounterValue splits the
 * number and the unit across two views.
 */
package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.widget.TextView;

import com.free.antivirus2017forandroid.model.StorageSize;
import com.free.antivirus2017forandroid.views.textcounter.CounterView;
import com.free.security.anti.virus2018.R;

public class Utils {

    //==================================================================================================================
    public static String formatSize(long sizeInBytes) {
        StorageSize size = StorageUtil.formatStorageSize(sizeInBytes);
        // A size of 1.5 with suffix "MB" prints as "1.5 MB". String.format uses the default
        // locale, so the decimal separator can be a comma.
        return String.format("%.1f %s", size.getValue(), size.getSuffix());
    }

    //==================================================================================================================
    public static void showMessage(Context context, TextView titleView, String message) {
        // The two message methods differ only in the color resource they apply.
        titleView.setTextColor(context.getResources().getColor(R.color.white));
        titleView.setText(message);
    }

    //==================================================================================================================
    public static void showErrorMessage(Context context, TextView titleView, String message) {
        titleView.setTextColor(context.getResources().getColor(R.color.error));
        titleView.setText(message);
    }

    //==================================================================================================================
    public static void setCounterValue(long sizeInBytes, CounterView counterView, TextView suffixView) {
        StorageSize size = StorageUtil.formatStorageSize(sizeInBytes);
        // Setting the text directly shows the final figure, without counting up to it.
        counterView.setText(String.format("%.1f", size.getValue()));
        suffixView.setText(size.getSuffix());
    }
}
