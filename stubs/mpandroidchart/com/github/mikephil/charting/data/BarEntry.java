// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.BarEntry): one bar, either a
// single value or a stack of segment values (its y is then their sum).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }

    /**
     * The stack's segment values, or null for a single value.
     */
    public float[] getYVals() {
        return yVals;
    }
}
