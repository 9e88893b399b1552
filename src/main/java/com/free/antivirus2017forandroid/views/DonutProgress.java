/*
 * Draws a progress ring. The constructor sets up three paints, setProgress stores a value and asks
 * for a redraw, and onDraw draws a grey ring, an accent arc over it and the percentage.
 */
package com.free.antivirus2017forandroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.free.security.anti.virus2018.R;

/**
 * A ring that fills clockwise from the top with the progress, and the percentage near its bottom.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 8 dp, scaled by screen density to pixels.
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(getResources().getColor(R.color.grey_500));
        // The progress paint copies the ring's style and width, then changes only the color.
        progressPaint.set(ringPaint);
        progressPaint.setColor(getResources().getColor(R.color.colorAccent));
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        // -90 degrees is the top; times 3.6 maps 0–100 to 0–360. For example, 25 sweeps 90
        // degrees, a quarter ring.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, progressPaint);
        // The text baseline sits at 80% of the height, centered horizontally.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() * 0.8f, textPaint);
    }
}
