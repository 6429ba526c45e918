/*
 * Stand-in for the renamed MPAndroidChart copy the app was built with (no registry serves it):
 * one slice of a pie, its value, label, and whether its label and image are drawn.
 */
package com.github.mikephil.chart_3_0_1v.data;

public class PieEntry {
    private final float value;
    private final String label;
    private final boolean drawn;

    public PieEntry(float value, String label, boolean drawn) {
        this.value = value;
        this.label = label;
        this.drawn = drawn;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDrawn() {
        return drawn;
    }
}
