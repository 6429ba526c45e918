/*
 * Builds one PieDataSet from the entries in the constructor, applies the colors and the value text
 * size, color and position, and attaches it to the given chart. The other methods forward hole,
 * legend and percent settings to that same chart, so they can be called in any order after
 * construction.
 */
package com.dorvanex.treasuryyitong.view.bingzhuangtu;

import com.github.mikephil.chart_3_0_1v.charts.PieChart;
import com.github.mikephil.chart_3_0_1v.data.PieDataSet;
import com.github.mikephil.chart_3_0_1v.data.PieEntry;

import java.util.List;

/**
 * 饼状图设置：把数据、颜色、文字样式交给 PieChart
 */
public class PieChartEntity {

    private final PieChart chart;

    /**
     * labels 是图例文字，数目与 entries 无关（图例关闭时不显示）
     */
    public PieChartEntity(PieChart chart, List<PieEntry> entries, String[] labels, int[] colors,
                          float valueTextSize, int valueColor, PieDataSet.ValuePosition valuePosition) {
        // Kept so the setters below act on the chart that received the data.
        this.chart = chart;
        PieDataSet dataSet = new PieDataSet(entries);
        dataSet.setColors(colors);
        dataSet.setValueTextSize(valueTextSize);
        dataSet.setValueTextColor(valueColor);
        dataSet.setValuePosition(valuePosition);
        chart.setData(dataSet);
    }

    /**
     * The arguments pass through unchanged and in the same order: the hole color and radius, then
     * the transparent color and radius.
     */
    public void setHoleEnabled(int holeColor, float holeRadius, int transparentColor, float transparentRadius) {
        chart.setHole(holeColor, holeRadius, transparentColor, transparentRadius);
    }

    public void setLegendEnabled(boolean enabled) {
        chart.setLegendEnabled(enabled);
    }

    public void setPercentValues(boolean percent) {
        chart.setUsePercentValues(percent);
    }
}
