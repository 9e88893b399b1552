/*
 * Draws a 3x3 pattern pad and records the cells a touch crosses. The pattern list and the selected
 * grid stay in step: hitCell adds a cell to both, and clearPattern empties both. onTouchEvent
 * starts a new pattern on down and adds cells on move. On release it hands the listener a copy of
 * the cells and their index string. onDraw paints the joining line, a trailing segment to the
 * finger and the dots, colored by the display mode.
 */
package com.free.antivirus2017forandroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.free.security.anti.virus2018.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 pattern view. A touch joins the cells it crosses; on release the listener gets the cells in
 * order and their indices (row * 3 + column) as a string.
 */
public class MaterialLockView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * This is a class with an empty method, so subclasses override only what they need.
     */
    public static class OnPatternListener {
        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }

    /**
     * This holds the cells in touch order; selected holds the same cells by position, so a lookup
     * does not scan the list.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private OnPatternListener onPatternListener;
    /**
     * A touchX of -1 means no finger is down, and no trailing segment is drawn.
     */
    private float touchX = -1, touchY = -1;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * The mode is reset to Correct on the next touch down, so a Wrong mode lasts only until the
     * user tries again.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * In stealth mode the line and the lit dots are hidden, but cells are still recorded.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /**
     * For example, with a width of 300, column 2 is centered at 100 * 2.5 = 250.
     */
    private float centerX(int column) {
        return getWidth() / 3f * (column + 0.5f);
    }

    private float centerY(int row) {
        return getHeight() / 3f * (row + 0.5f);
    }

    private void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
    }

    private void hitCell(float x, float y) {
        // Half a cell is min/6, and the hit radius is 70% of that. For a 300 px view that is 50 *
        // 0.7 = 35 px, so neighboring hit circles never overlap.
        float radius = Math.min(getWidth(), getHeight()) / 6f * 0.7f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // The selected check stops a cell from being added twice, even when the finger
                // passes over it again.
                if (!selected[row][column] && Math.hypot(x - centerX(column), y - centerY(row)) < radius) {
                    selected[row][column] = true;
                    pattern.add(new Cell(row, column));
                    if (tactileFeedbackEnabled) {
                        // FLAG_IGNORE_GLOBAL_SETTING makes the view vibrate even if haptic
                        // feedback is off system-wide; tactileFeedbackEnabled is the only switch
                        // for it.
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // A new touch clears any Wrong coloring left from the last try.
                displayMode = DisplayMode.Correct;
                // fall through: the first point may already be on a cell
            case MotionEvent.ACTION_MOVE:
                // Historical points are batched into one event, so testing them keeps a fast swipe
                // from skipping cells.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hitCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hitCell(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The pattern stays on screen after release, without the trailing segment, until
                // the next touch down.
                touchX = -1;
                if (!pattern.isEmpty() && onPatternListener != null) {
                    StringBuilder indices = new StringBuilder();
                    for (Cell cell : pattern) {
                        // For example, top-left, center and bottom-right give "048".
                        indices.append(cell.row * 3 + cell.column);
                    }
                    // The listener gets a copy, so the next clearPattern does not empty the list
                    // it holds.
                    onPatternListener.onPatternDetected(new ArrayList<>(pattern), indices.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchX = -1;
                // A cancelled gesture clears the pattern without calling the listener.
                clearPattern();
                break;
        }
        invalidate();
        // Returning true keeps the move and up events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot and stroke sizes come from the smaller side, while the centers spread over the full
        // width and height.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        int color = ContextCompat.getColor(getContext(),
                displayMode == DisplayMode.Wrong ? R.color.error : R.color.colorAccent);
        boolean showPath = !inStealthMode;
        pathPaint.setColor(color);
        pathPaint.setStrokeWidth(cell / 12f);
        if (showPath && !pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Cell c = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(c.column), centerY(c.row));
                } else {
                    path.lineTo(centerX(c.column), centerY(c.row));
                }
            }
            // While a finger is down, the line runs on from the last cell to the touch point.
            if (touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean lit = showPath && selected[row][column];
                dotPaint.setColor(lit ? color : ContextCompat.getColor(getContext(), R.color.white));
                // A lit dot has radius cell/8; other dots have cell/12 and are drawn white.
                canvas.drawCircle(centerX(column), centerY(row), lit ? cell / 8f : cell / 12f, dotPaint);
            }
        }
    }
}
