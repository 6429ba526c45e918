/*
 * Tracks a finger across a 3 x 3 grid centered in the view, adding each cell it touches once, in
 * order. It draws the filled cells, lines between consecutive cells and a trailing line to the
 * finger. A press clears any earlier pattern and calls onPatternStart. A release hands a copy of a
 * non-empty pattern to onPatternComplete, while a cancel discards it. Callers can then switch to
 * ERROR colors with setPattern and clear the grid at once or after a delay.
 */
package com.dorvanex.treasuryyitong.view.zhifubao_jiugongge.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势：用户按住并划过的格子依次组成图案，松手时交给 OnPatternListener
 */
public class LockPatternView extends View {

    /**
     * Cells in the order they were entered; drawn mirrors them as a grid so membership checks take
     * constant time.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener onPatternListener;
    /**
     * The latest touch point, used to draw the trailing line from the last cell while inProgress
     * is set.
     */
    private float touchX, touchY;
    private boolean inProgress;

    /**
     * Kept in a field so removePostClearPatternRunnable can cancel the exact instance that was
     * posted.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /**
     * Changes only the color mode; the cells stay until clearPattern or the next press.
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Also returns the display mode to DEFAULT, so an error color never carries into the next
     * pattern.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    public void postClearPatternRunnable(long delay) {
        // Each call posts the runnable again; removeCallbacks in the next method cancels every
        // pending post of it.
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * Squares are sized by the smaller side and the grid is centered. In a 600 x 900 view cells
     * are 200, so centerX(0) is 100 and centerY(0) is (900 - 600) / 2 + 100 = 250.
     */
    private float centerX(int column) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
    }

    /**
     * A point counts only within a third of a cell from a center, so touches in the gaps between
     * dots hit nothing and return null.
     */
    private Cell hit(float x, float y) {
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    // Cell.of returns the shared instance, so equality checks on patterns compare
                    // by identity.
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Skips misses and cells already in the pattern, so each cell appears at most once.
        if (cell != null && !drawn[cell.row][cell.column]) {
            drawn[cell.row][cell.column] = true;
            pattern.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears first, so a press always begins a new pattern even if the previous one is
                // still shown.
                clearPattern();
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                addCell(hit(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Also checks the batched samples since the last event, so a quick swipe still
                // catches cells it passed between reported points.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(hit(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(hit(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // A release that touched no cell reports nothing. The copy keeps the listener's
                // list intact when the next press clears pattern.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                // Cancel discards the pattern without calling the listener.
                clearPattern();
                break;
        }
        // Redraws on every event so the trailing line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ERROR mode swaps the accent color used for drawn cells and lines; undrawn cells stay
        // gray.
        int color = displayMode == DisplayMode.ERROR ? Color.rgb(0xf4, 0x33, 0x3c) : Color.rgb(0x1e, 0x88, 0xe5);
        float radius = cellSize() / 3;
        // One stroke width serves both the outlines of undrawn cells and the connecting lines.
        paint.setStrokeWidth(radius / 6);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setStyle(drawn[row][column] ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(drawn[row][column] ? color : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
        paint.setColor(color);
        // Connects each cell to the one before it, in the order they were entered.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        // While the finger is down, a line runs from the last cell to the current touch point.
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }

    /**
     * 格子：每个位置只有一个实例，图案可直接用 equals 比较
     */
    public static class Cell {
        /**
         * All nine cells are created once here and of() returns them; an index outside 0 to 2
         * throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        /**
         * 0 到 8，按行排列
         */
        public int getIndex() {
            // Row-major order: row 2, column 1 gives 7, which matches LockPatternIndicator's dot
            // layout.
            return row * 3 + column;
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }
}
