/*
 * Turns touches into an ordered list of grid cells. The pattern list and the drawn table change
 * together: a dot enters both at once, never twice, and clearPattern empties both. A drag starts
 * fresh on ACTION_DOWN, grows in handleMove through addCell as the finger reaches dots, and goes
 * to the listener on ACTION_UP; the colour chosen through setDisplayMode then stays until the next
 * touch or clear. All geometry comes from cellSize, so it follows the view's current size.
 */
package com.bradanex.android.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which the user draws a gesture pattern by joining dots. The listener
 * hears the start, each added dot, the finished pattern and the clearing. setDisplayMode colours
 * the drawn pattern (blue while drawing or Correct, red when Wrong).
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /** One dot of the grid. */
    public static final class PatternCell {
        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    /**
     * One shared object per dot for every view, so two patterns with the same dots in the same
     * order are equal as lists although PatternCell does not override equals.
     */
    private static final PatternCell[][] CELLS = new PatternCell[3][3];

    static {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                CELLS[r][c] = new PatternCell(r, c);
            }
        }
    }

    private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    private boolean inProgress = false;
    /**
     * -1 means there is no finger position to draw the trailing line to.
     */
    private float touchX = -1;
    private float touchY = -1;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // Redraws at once; any mode other than Wrong draws in blue.
        this.displayMode = displayMode;
        invalidate();
    }

    /** Removes the drawn pattern. */
    public void clearPattern() {
        pattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                drawn[r][c] = false;
            }
        }
        // Clearing also resets the colour to Correct, so a red pattern does not carry over to the
        // next drawing.
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    private float cellSize() {
        // The grid fills the smaller padded side split into thirds: an inner 300 x 360 pixels
        // gives 100-pixel cells with centres at 50, 150 and 250 from the padding's corner.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * column + cellSize() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * row + cellSize() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 300dp a side, lets the parent's spec cut that down, then keeps the smaller side
        // so the view is square.
        int size = (int) (300 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    /** The cell under (x, y), within a third of a cell of its centre, or null. */
    private PatternCell hitCell(float x, float y) {
        float size = cellSize();
        // Before layout the size is zero, so no touch can hit a dot.
        if (size <= 0) {
            return null;
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                // Compares squared distances to avoid a square root; with 100-pixel cells, a touch
                // within about 33.3 pixels of a centre counts.
                if (dx * dx + dy * dy <= (size / 3f) * (size / 3f)) {
                    return CELLS[r][c];
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        if (!pattern.isEmpty()) {
            // A dot passed over between two joined dots is joined too.
            PatternCell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row;
            int dc = cell.column - last.column;
            // Only straight or diagonal jumps of two rows or columns have a dot halfway, e.g.
            // (0,0) to (2,2) passes (1,1) and (0,0) to (0,2) passes (0,1); a move like (0,0) to
            // (1,2) has none.
            if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
                int midRow = last.row + dr / 2;
                int midColumn = last.column + dc / 2;
                // The middle dot goes in before the target, keeping the order the finger passed,
                // and only if it is not already joined.
                if (!drawn[midRow][midColumn]) {
                    drawn[midRow][midColumn] = true;
                    pattern.add(CELLS[midRow][midColumn]);
                }
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets a read-only copy, so it cannot change the view's own list.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<PatternCell>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view declines the touch so it can go elsewhere.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty grid; the listener hears cleared, then
                // start, and handleMove picks up a dot right under the first touch.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                inProgress = true;
                displayMode = DisplayMode.Correct;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                handleMove(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                touchX = -1;
                touchY = -1;
                // A tap that joined no dot reports nothing; displayMode is not reset here, so a
                // mode the listener sets during this callback stays on screen.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void handleMove(float x, float y) {
        touchX = x;
        touchY = y;
        PatternCell cell = hitCell(x, y);
        // The drawn check keeps a finger resting on a joined dot from adding it again.
        if (cell != null && !drawn[cell.row][cell.column]) {
            addCell(cell);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.parseColor("#3b8cff");
        pathPaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell a = pattern.get(i - 1);
            PatternCell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
        }
        // While the finger is down, a line follows it from the last joined dot.
        if (inProgress && !pattern.isEmpty() && touchX >= 0) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                dotPaint.setColor(drawn[r][c] ? color : Color.LTGRAY);
                // Joined dots are drawn larger (a sixth of a cell) in the pattern colour, the rest
                // smaller (an eighth) in light grey.
                canvas.drawCircle(centerX(c), centerY(r), size / (drawn[r][c] ? 6f : 8f), dotPaint);
            }
        }
    }
}
