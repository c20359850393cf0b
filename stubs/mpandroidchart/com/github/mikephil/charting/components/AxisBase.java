// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.AxisBase): an axis's
// settings (lines, labels, fixed range, label count, formatter, limit lines) and the range and
// label values the chart computes from them.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.rgb(200, 200, 200);
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean granularityEnabled;
    private float granularity = 1f;
    private IAxisValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();

    /**
     * Range and label values from the last calculate().
     */
    private float min;
    private float max = 1f;
    private float interval = 1f;
    private float[] entries = new float[0];

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    /**
     * Fixes the lower end of the axis instead of taking it from the data.
     */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /**
     * Older name of setAxisMinimum.
     */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    /**
     * Older name of setAxisMaximum.
     */
    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    /**
     * About this many labels; the step between them is rounded to a plain number.
     */
    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * With force, exactly count labels spread evenly from the lower to the upper end.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /**
     * Keeps the label step at 1 or more.
     */
    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public float getAxisRange() {
        return max - min;
    }

    public float[] getEntries() {
        return entries;
    }

    /**
     * Extra room below and above the data, in values; the y axis adds its spaces here.
     */
    protected float spaceBelow(float range) {
        return 0f;
    }

    protected float spaceAbove(float range) {
        return 0f;
    }

    /**
     * Sets the range from the data's extremes and the fixed ends, then the label values.
     */
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        float newMin = customAxisMin ? axisMinimum : dataMin - spaceBelow(range);
        float newMax = customAxisMax ? axisMaximum : dataMax + spaceAbove(range);
        if (newMax - newMin == 0f) {
            newMax += 1f;
            newMin -= 1f;
        }
        min = newMin;
        max = newMax;
        computeEntries();
    }

    private void computeEntries() {
        float range = max - min;
        List<Float> values = new ArrayList<>();
        if (forceLabels) {
            interval = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                values.add(min + i * interval);
            }
        } else {
            double raw = range / labelCount;
            double step = niceStep(raw);
            if (granularityEnabled && step < granularity) {
                step = granularity;
            }
            interval = (float) step;
            double first = Math.ceil(min / step) * step;
            for (int k = 0; k < 1000; k++) {
                double v = first + k * step;
                if (v > max + step * 1e-6) {
                    break;
                }
                values.add((float) (Math.abs(v) < step * 1e-6 ? 0 : v));
            }
        }
        entries = new float[values.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = values.get(i);
        }
    }

    /**
     * Rounds a step to one significant digit; a leading digit above 5 becomes the next power of
     * ten.
     */
    private static double niceStep(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        long lead = Math.round(raw / magnitude);
        if (lead > 5) {
            return 10 * magnitude;
        }
        return lead * magnitude;
    }

    /**
     * The label for a value: the formatter's text, or the value with as many decimals as the
     * step between labels needs.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        int decimals = interval >= 1 ? 0 : (int) Math.ceil(-Math.log10(interval));
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }
}
