// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.BarLineChartBase): charts
// on an x axis and a left and right y axis. It computes the axis ranges from the data and the
// fixed ends, draws grid, axis lines, labels and limit lines, then plain bars and straight lines,
// the selection and the marker. A tap selects the entry nearest in x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public abstract class BarLineChartBase<T> extends Chart<T> {

    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawBorders;

    /**
     * Where the data is drawn, inside the axis labels.
     */
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Dragging, scaling and pinch zoom are kept as settings; the stand-in view never moves or
     * scales its content.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    /**
     * The bar and line data to draw; either may be null.
     */
    protected abstract BarData barData();

    protected abstract LineData lineData();

    private YAxis axis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private float px(float x) {
        float range = xAxis.getAxisRange();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private float py(float y, YAxis axis) {
        float range = axis.getAxisRange();
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height();
    }

    private void calculateRanges() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float[] yMin = {Float.MAX_VALUE, Float.MAX_VALUE};
        float[] yMax = {-Float.MAX_VALUE, -Float.MAX_VALUE};
        BarData bars = barData();
        if (bars != null) {
            // The x range always widens by half a bar on each side, while the library widens it
            // only after setFitBars(true) and otherwise uses the bare entry x values.
            float half = bars.getBarWidth() / 2f;
            for (IBarDataSet set : bars.getDataSets()) {
                int a = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? 1 : 0;
                for (BarEntry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX() - half);
                    xMax = Math.max(xMax, e.getX() + half);
                    yMin[a] = Math.min(yMin[a], e.getY());
                    yMax[a] = Math.max(yMax[a], e.getY());
                }
            }
        }
        LineData lines = lineData();
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) {
                int a = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? 1 : 0;
                for (Entry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin[a] = Math.min(yMin[a], e.getY());
                    yMax[a] = Math.max(yMax[a], e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 1f;
        }
        // An axis without data of its own takes the other axis's data range.
        for (int a = 0; a < 2; a++) {
            if (yMin[a] > yMax[a]) {
                yMin[a] = yMin[1 - a];
                yMax[a] = yMax[1 - a];
            }
            if (yMin[a] > yMax[a]) {
                yMin[a] = 0f;
                yMax[a] = 1f;
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin[0], yMax[0]);
        axisRight.calculate(yMin[1], yMax[1]);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.getEntries()) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(6);
    }

    private void calculateOffsets() {
        float xLabels = 0f;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            xLabels = textPaint.descent() - textPaint.ascent() + dp(6);
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        // The stub keeps at least 10 dp on each side and reserves no room for a legend, while the
        // library's default minimum offset is 15 dp and it also makes room for the legend.
        content.set(getPaddingLeft() + dp(extraLeftOffset) + Math.max(dp(10), labelWidth(axisLeft)),
                getPaddingTop() + dp(10) + (bottom ? 0 : xLabels),
                getWidth() - getPaddingRight() - dp(extraRightOffset) - Math.max(dp(10), labelWidth(axisRight)),
                getHeight() - getPaddingBottom() - dp(10) - (bottom ? xLabels : 0));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateRanges();
        calculateOffsets();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        drawGridAndAxes(canvas);

        int saveId = canvas.save();
        canvas.clipRect(content);
        BarData bars = barData();
        if (bars != null) {
            drawBars(canvas, bars);
        }
        LineData lines = lineData();
        if (lines != null) {
            for (int i = 0; i < lines.getDataSets().size(); i++) {
                drawLine(canvas, lines.getDataSets().get(i), i);
            }
        }
        canvas.restoreToCount(saveId);

        drawLabels(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(content, paint);
        }
        if (marker != null && highlight != null && highlightedEntry != null) {
            float x = px(highlight.getX());
            float y = py(highlight.getY() * phaseY, axis(highlightAxis));
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, x, y);
        }
    }

    private void drawGridAndAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xAxis.getEntries()) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                for (float v : axis.getEntries()) {
                    canvas.drawLine(content.left, py(v, axis), content.right, py(v, axis), paint);
                }
            }
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled()
                    && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
                paint.setColor(axis.getZeroLineColor());
                canvas.drawLine(content.left, py(0, axis), content.right, py(0, axis), paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) {
                    continue;
                }
                float y = py(line.getLimit(), axis);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(dp(line.getLineWidth()));
                canvas.drawLine(content.left, y, content.right, y, paint);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    textPaint.setColor(line.getTextColor());
                    textPaint.setTextSize(dp(line.getTextSize()));
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(line.getLabel(), content.right - dp(4), y - dp(4), textPaint);
                }
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float y = bottom ? content.bottom + dp(4) - textPaint.ascent() : content.top - dp(4) - textPaint.descent();
            for (float v : xAxis.getEntries()) {
                String label = xAxis.getFormattedLabel(v);
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, px(v), y, textPaint);
                }
            }
        }
        drawYLabels(canvas, axisLeft, content.left - dp(4), Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, content.right + dp(4), Paint.Align.LEFT);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTextAlign(align);
        float centre = -(textPaint.descent() + textPaint.ascent()) / 2f;
        for (float v : axis.getEntries()) {
            String label = axis.getFormattedLabel(v);
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, x, py(v, axis) + centre, textPaint);
            }
        }
    }

    /**
     * How many entries of n are shown at the current x phase.
     */
    private int shownCount(int n) {
        return Math.min(n, (int) Math.ceil(n * phaseX));
    }

    private void drawBars(Canvas canvas, BarData bars) {
        float half = bars.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < bars.getDataSets().size(); i++) {
            IBarDataSet set = bars.getDataSets().get(i);
            YAxis axis = axis(set.getAxisDependency());
            List<BarEntry> entries = set.getEntries();
            int count = shownCount(entries.size());
            for (int j = 0; j < count; j++) {
                BarEntry e = entries.get(j);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                float[] vals = e.getYVals();
                if (vals == null) {
                    paint.setColor(set.getColor(j));
                    canvas.drawRect(left, py(e.getY() * phaseY, axis), right, py(0, axis), paint);
                } else {
                    // Stack segments upwards from zero, one colour each.
                    float sum = 0f;
                    for (int k = 0; k < vals.length; k++) {
                        paint.setColor(set.getColor(k));
                        canvas.drawRect(left, py((sum + vals[k]) * phaseY, axis), right, py(sum * phaseY, axis), paint);
                        sum += vals[k];
                    }
                }
                if (highlight != null && highlightIsBar && highlight.getDataSetIndex() == i
                        && highlight.getX() == e.getX()) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(left, py(e.getY() * phaseY, axis), right, py(0, axis), paint);
                    paint.setAlpha(255);
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, e.getY(), (left + right) / 2f, py(e.getY() * phaseY, axis), set.getValueTextColor());
                }
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int index) {
        YAxis axis = axis(set.getAxisDependency());
        List<Entry> entries = set.getEntries();
        int count = shownCount(entries.size());
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int j = 0; j < count; j++) {
            Entry e = entries.get(j);
            float x = px(e.getX());
            float y = py(e.getY() * phaseY, axis);
            if (j == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            // The fill runs down to the bottom of the axis.
            Path fill = new Path(line);
            // The fill always closes at the bottom edge of the content area, while the library's
            // default fill formatter fills to zero when a data set has both positive and negative
            // values.
            fill.lineTo(px(entries.get(count - 1).getX()), content.bottom);
            fill.lineTo(px(entries.get(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                paint.setStyle(Paint.Style.FILL);
                // With no fill drawable, the stub fills in the line's own colour. The library uses
                // the data set's separate fill colour, which has its own default and is changed
                // with setFillColor.
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);

        if (highlight != null && !highlightIsBar && highlight.getDataSetIndex() == index) {
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(1));
            float hx = px(highlight.getX());
            float hy = py(highlight.getY() * phaseY, axis);
            canvas.drawLine(hx, content.top, hx, content.bottom, paint);
            canvas.drawLine(content.left, hy, content.right, hy, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < count; j++) {
            Entry e = entries.get(j);
            float x = px(e.getX());
            float y = py(e.getY() * phaseY, axis);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(set.getCircleColorHole());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, e.getY(), x, y, set.getValueTextColor());
            }
        }
    }

    private void drawValue(Canvas canvas, float value, float x, float y, int color) {
        textPaint.setColor(color);
        // Value labels always use a fixed 9 dp size and formatValue, while the library takes the
        // value text size and the value formatter from each data set.
        textPaint.setTextSize(dp(9));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatValue(value), x, y - dp(5), textPaint);
    }

    /**
     * Selects the entry nearest the tap in x (then in y) among the data sets that allow
     * highlighting; a tap with none clears the selection.
     */
    @Override
    protected void onTap(float x, float y) {
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        boolean bestIsBar = false;
        YAxis.AxisDependency bestAxis = YAxis.AxisDependency.LEFT;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        BarData bars = barData();
        if (bars != null) {
            for (int i = 0; i < bars.getDataSets().size(); i++) {
                IBarDataSet set = bars.getDataSets().get(i);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (BarEntry e : set.getEntries()) {
                    float dx = Math.abs(px(e.getX()) - x);
                    float dy = Math.abs(py(e.getY(), axis(set.getAxisDependency())) - y);
                    if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                        best = e;
                        bestSet = i;
                        bestIsBar = true;
                        bestAxis = set.getAxisDependency();
                        bestDx = dx;
                        bestDy = dy;
                    }
                }
            }
        }
        LineData lines = lineData();
        if (lines != null) {
            for (int i = 0; i < lines.getDataSets().size(); i++) {
                LineDataSet set = lines.getDataSets().get(i);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (Entry e : set.getEntries()) {
                    float dx = Math.abs(px(e.getX()) - x);
                    float dy = Math.abs(py(e.getY(), axis(set.getAxisDependency())) - y);
                    if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                        best = e;
                        bestSet = i;
                        bestIsBar = false;
                        bestAxis = set.getAxisDependency();
                        bestDx = dx;
                        bestDy = dy;
                    }
                }
            }
        }
        select(best, best == null ? null : new Highlight(best.getX(), best.getY(), bestSet), bestIsBar, bestAxis);
    }
}
