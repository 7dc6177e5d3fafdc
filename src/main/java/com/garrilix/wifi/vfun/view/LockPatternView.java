/*
 * Lets the user draw an unlock pattern on a 3 x 3 grid. onTouchEvent turns each touch point into a
 * dot through hitCell, and addCell appends that dot to the ordered pattern list and marks it in
 * the selected grid. onDraw paints lines between the chosen dots, a trailing line to the finger
 * while drawing, and the nine dots. Each touch-down first clears the previous pattern, and lifting
 * the finger gives the listener a copy of the result.
 */
package com.garrilix.wifi.vfun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which a pattern is drawn with one finger: touching a dot (or passing over one) adds it,
 * each dot at most once; lifting the finger ends the pattern and hands it to the listener.
 */
public class LockPatternView extends View {

    /**
     * Only Wrong changes the drawing, switching lines and chosen dots to the second colour;
     * Correct and Animate draw alike.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /** One dot of the grid, row and column 0 to 2. */
    public static final class PatternCell {
        /**
         * All nine cells are built once in the static block, so of returns shared instances that
         * can be compared by identity.
         */
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new PatternCell(row, column);
                }
            }
        }

        public final int row;
        public final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * A row or column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        public static PatternCell of(int row, int column) {
            return CELLS[row][column];
        }

        /** 0 to 8, row by row. */
        public int getIndex() {
            // For example row 1, column 2 gives 5; PatternStore hashes these indices in drawn
            // order.
            return row * 3 + column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(List<PatternCell> pattern);
    }

    private final List<PatternCell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern's membership so repeated hits on a dot are rejected without scanning the
     * list, and so onDraw knows which dots to colour.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * Kept apart from View.isEnabled; onTouchEvent requires both.
     */
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled;
    /**
     * True from touch-down to lift; only then does onDraw add the trailing line to touchX and
     * touchY.
     */
    private boolean drawing;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        // Clearing also drops a Wrong display, so a new gesture starts in the normal colour.
        displayMode = DisplayMode.Correct;
        drawing = false;
        invalidate();
    }

    private float cellWidth() {
        // Cells split the padded area in thirds: a 300 px wide view with 30 px padding each side
        // gives 80 px cells, and centerX(1) is 30 + 1.5 * 80 = 150.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** The dot under the point, when the point is within a third of a cell from its centre. */
    private PatternCell hitCell(float x, float y) {
        // With 80 x 90 px cells the hit radius is about 26.7 px, so moves through the gaps between
        // dots add nothing.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return PatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        // Move events hit the same dot many times; only the first adds it, so each dot appears at
        // most once.
        if (selected[cell.row][cell.column]) {
            return;
        }
        // A straight line over the dot in between (as from a corner to the opposite corner) takes that dot too.
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int rowSum = last.row + cell.row;
            int columnSum = last.column + cell.column;
            // From (0,0) to (2,2) both sums are 2, so (1,1) is added first; from (0,0) to (0,1)
            // the column sum 1 is odd and nothing is inserted.
            if (rowSum % 2 == 0 && columnSum % 2 == 0 && !selected[rowSum / 2][columnSum / 2]) {
                PatternCell middle = PatternCell.of(rowSum / 2, columnSum / 2);
                selected[middle.row][middle.column] = true;
                pattern.add(middle);
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        // Fires once per call, for the touched dot only, not for an inserted middle dot.
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            // Returning false leaves the gesture unconsumed, so later events of it do not come
            // here.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // A touch-down between dots still starts drawing; the first dot comes from a later
                // move.
                PatternCell first = hitCell(touchX, touchY);
                if (first != null) {
                    addCell(first);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                PatternCell cell = hitCell(touchX, touchY);
                if (cell != null) {
                    addCell(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (listener != null) {
                    if (pattern.isEmpty()) {
                        // Lifting without having touched a dot reports a clear, never an empty
                        // pattern.
                        listener.onPatternCleared();
                    } else {
                        // A copy, so the listener keeps its pattern after the next touch-down
                        // clears this list.
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                break;
        }
        // Redrawing after every event lets the trailing line follow the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = displayMode == DisplayMode.Wrong ? 0xFFF04B4B : 0xFF4254FF;
        // Dots are an eighth of the smaller cell side and lines half that: 80 px cells give 10 px
        // dots and 5 px lines.
        float radius = Math.min(cellWidth(), cellHeight()) / 8f;
        linePaint.setColor(color);
        linePaint.setStrokeWidth(radius / 2f);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell from = pattern.get(i - 1);
            PatternCell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Dots not in the pattern are drawn in a fixed third colour whatever the display
                // mode.
                dotPaint.setColor(selected[row][column] ? color : 0xFFCCCCCC);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }
}
