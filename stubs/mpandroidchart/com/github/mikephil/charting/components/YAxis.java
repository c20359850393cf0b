// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.YAxis): a vertical
// axis on the left or right; data sets choose theirs by AxisDependency. Without a fixed end, the
// range gets 10% room below and spaceTop% above the data.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    /**
     * Room above the highest value, in percent of the data's range.
     */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    @Override
    protected float spaceBelow(float range) {
        return range / 100f * spaceBottom;
    }

    @Override
    protected float spaceAbove(float range) {
        return range / 100f * spaceTop;
    }
}
