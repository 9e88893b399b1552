/*
 * Posts a Runnable that raises currentValue by increment until it reaches endValue, setting the
 * text at each step. start() resets to startValue and schedules the first step. Values and
 * formatting must be set before the counter starts.
 */
package com.free.antivirus2017forandroid.views.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts from a start value up to an end value, one increment each time
 * interval. With auto format on it shows whole numbers, else the formatter's text; with auto
 * start on it counts once it is attached to a window.
 */
public class CounterView extends TextView {

    private boolean autoFormat = true;
    private boolean autoStart = true;
    private Formatter formatter;
    private float increment = 1f;
    private long timeInterval = 50;
    private float startValue;
    private float endValue;
    private float currentValue;

    private final Runnable counter = new Runnable() {
        @Override
        public void run() {
            // min() clamps the last step. For example, start 0, end 10 and step 3 show 3, 6, 9,
            // then 10.
            currentValue = Math.min(currentValue + increment, endValue);
            setText(format(currentValue));
            if (currentValue < endValue) postDelayed(this, timeInterval);
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoFormat(boolean autoFormat) {
        this.autoFormat = autoFormat;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void start() {
        // Removing the pending step first keeps two loops from running when start() is called
        // again.
        removeCallbacks(counter);
        currentValue = startValue;
        setText(format(currentValue));
        postDelayed(counter, timeInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach restarts from startValue, so setters called after attach wait for the next
        // start().
        if (autoStart) start();
    }

    private String format(float value) {
        // The formatter is used only when auto format is off and one is set; otherwise the value
        // is rounded, so 2.5 shows as "3".
        return autoFormat || formatter == null ? String.valueOf(Math.round(value)) : formatter.format(value);
    }
}
