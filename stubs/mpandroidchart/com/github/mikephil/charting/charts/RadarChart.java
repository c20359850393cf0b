// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.RadarChart): one axis per
// entry around the centre, starting at the top and going clockwise; each data set is a polygon,
// filled and outlined, over an optional web of spokes and rings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

/**
 * Fits the left y axis to all entries, then draws web, polygons, fills, outlines and values itself
 * in drawChart.
 */
public class RadarChart extends Chart<RadarData> {

    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private boolean drawWeb = true;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setDrawWeb(boolean enabled) {
        drawWeb = enabled;
        invalidate();
    }

    private PointF point(float cx, float cy, float radius, int index, int count) {
        double angle = Math.toRadians(-90 + 360.0 * index / count);
        return new PointF((float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = 0;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (RadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntries().size());
            for (RadarEntry e : set.getEntries()) {
                min = Math.min(min, e.getValue());
                max = Math.max(max, e.getValue());
            }
        }
        if (count == 0) {
            return;
        }
        yAxis.calculate(min, max);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - dp(10);
        if (radius <= 0) {
            return;
        }
        float factor = radius / yAxis.getAxisRange();

        // Spokes and rings use one fixed colour, alpha and width here; the library takes these
        // from the chart's web settings.
        if (drawWeb) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(0.75f));
            paint.setColor(Color.argb(150, 122, 122, 122));
            for (int i = 0; i < count; i++) {
                PointF p = point(cx, cy, radius, i, count);
                canvas.drawLine(cx, cy, p.x, p.y, paint);
            }
            for (float v : yAxis.getEntries()) {
                float r = (v - yAxis.getAxisMinimum()) * factor;
                Path ring = new Path();
                for (int i = 0; i < count; i++) {
                    PointF p = point(cx, cy, r, i, count);
                    if (i == 0) {
                        ring.moveTo(p.x, p.y);
                    } else {
                        ring.lineTo(p.x, p.y);
                    }
                }
                ring.close();
                canvas.drawPath(ring, paint);
            }
        }

        for (RadarDataSet set : data.getDataSets()) {
            Path polygon = new Path();
            int n = set.getEntries().size();
            for (int i = 0; i < n; i++) {
                float value = set.getEntries().get(i).getValue() * phaseY;
                float r = Math.max(0f, (value - yAxis.getAxisMinimum()) * factor);
                PointF p = point(cx, cy, r, i, count);
                if (i == 0) {
                    polygon.moveTo(p.x, p.y);
                } else {
                    polygon.lineTo(p.x, p.y);
                }
            }
            polygon.close();
            if (set.isDrawFilledEnabled()) {
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saveId = canvas.save();
                    canvas.clipPath(polygon);
                    drawable.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                    drawable.draw(canvas);
                    canvas.restoreToCount(saveId);
                } else {
                    // Without a drawable the fill takes the set's line colour at a fixed alpha of
                    // 85, where the library uses the set's fill colour and fill alpha.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    paint.setAlpha(85);
                    canvas.drawPath(polygon, paint);
                    paint.setAlpha(255);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(polygon, paint);
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(set.getValueTextColor());
                // Value text is fixed at 9 dp here, where the library uses the data set's value
                // text size.
                textPaint.setTextSize(dp(9));
                textPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < n; i++) {
                    float value = set.getEntries().get(i).getValue();
                    PointF p = point(cx, cy, Math.max(0f, (value * phaseY - yAxis.getAxisMinimum()) * factor), i, count);
                    canvas.drawText(formatValue(value), p.x, p.y - dp(5), textPaint);
                }
            }
        }
    }
}
