// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.LineRadarDataSet): what
// line and radar data share: line width and the fill under or inside the line.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {

    private float lineWidth = 2.5f;
    private boolean drawFilled;
    private Drawable fillDrawable;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    /**
     * Line width in dp.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /**
     * Drawable for the fill; without one the line colour fills, partly transparent.
     */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }
}
