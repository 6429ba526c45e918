/*
 * Stand-in for the renamed MPAndroidChart copy (see PieEntry): the slices of a pie with their
 * colours and the style of their value texts.
 */
package com.github.mikephil.chart_3_0_1v.data;

import java.util.List;

public class PieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    final List<PieEntry> entries;
    int[] colors = {0xFF888888};
    /**
     * This size reaches the Paint as given, in pixels, whereas MPAndroidChart converts a value
     * text size set in dp to pixels.
     */
    float valueTextSize = 12;
    int valueTextColor = 0xFF000000;
    ValuePosition valuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValuePosition(ValuePosition position) {
        valuePosition = position;
    }

    public ValuePosition getValuePosition() {
        return valuePosition;
    }
}
