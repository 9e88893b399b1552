/*
 * Animates a translucent 45-degree wedge. Each onDraw moves the angle on and schedules the next
 * frame, so the sweep runs as long as the view is drawn.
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
 * A radar sweep that keeps turning while the view is shown.
 */
public class RadarScanView extends View {

    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sweepPaint.setColor(getResources().getColor(R.color.colorAccent));
        sweepPaint.setAlpha(90);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // useCenter true fills the wedge from the center out, instead of drawing an open arc.
        canvas.drawArc(bounds, angle, 45, true, sweepPaint);
        // At 4 degrees every 20 ms, one turn takes about 90 frames, or 1.8 s.
        angle = (angle + 4) % 360;
        postInvalidateDelayed(20);
    }
}
