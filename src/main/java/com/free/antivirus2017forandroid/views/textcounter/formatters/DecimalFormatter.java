/*
 * Formats a counter value with one decimal place. String.format rounds, so 2.46 becomes "2.5".
 */
package com.free.antivirus2017forandroid.views.textcounter.formatters;

import com.free.antivirus2017forandroid.views.textcounter.Formatter;

/**
 * Shows a value with one decimal.
 */
public class DecimalFormatter implements Formatter {

    @Override
    public String format(float value) {
        return String.format("%.1f", value);
    }
}
