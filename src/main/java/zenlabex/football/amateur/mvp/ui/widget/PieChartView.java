/*
 * Draws pie slices and legend rows from one PieItemBean array. Item i takes palette colour
 * colorAt(i) in both places, so each slice matches its legend square even when earlier items are
 * skipped. Slices start at twelve o'clock and run clockwise, each sweeping its share of the sum of
 * positive values. Items that are null or not positive draw no slice; null items also draw no
 * legend row but keep their slot. setPieItems and setStartColor only store and redraw, and onDraw
 * recomputes all layout from the current size.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart with a legend: the pie on the left half, one coloured row per slice on the right.
 * Slice colours are taken from a fixed palette, starting at the index given by setStartColor.
 */
public class PieChartView extends View {

    /**
     * There are 24 colours; with more items than that, colours repeat.
     */
    private static final int[] COLORS = {
            0xFF1ABC9C, 0xFF3498DB, 0xFF9B59B6, 0xFFF1C40F, 0xFFE67E22, 0xFFE74C3C,
            0xFF2ECC71, 0xFF34495E, 0xFF16A085, 0xFF2980B9, 0xFF8E44AD, 0xFFF39C12,
            0xFFD35400, 0xFFC0392B, 0xFF27AE60, 0xFF7F8C8D, 0xFF00BCD4, 0xFFFF7043,
            0xFF66BB6A, 0xFF42A5F5, 0xFFAB47BC, 0xFFFFCA28, 0xFF26A69A, 0xFFEC407A
    };

    /**
     * This is never null, because setPieItems replaces null with an empty array.
     */
    private PieItemBean[] pieItems = new PieItemBean[0];
    private int startColor;

    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        piePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Palette index of the first slice; later slices take the following colours, wrapping round.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setPieItems(PieItemBean[] pieItems) {
        this.pieItems = pieItems == null ? new PieItemBean[0] : pieItems;
        invalidate();
    }

    private int colorAt(int i) {
        // Java's % keeps the sign, so a negative start is brought back into range: startColor -1
        // with i 0 gives -1, then 23, the last colour.
        int index = (startColor + i) % COLORS.length;
        return COLORS[index < 0 ? index + COLORS.length : index];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || pieItems.length == 0) {
            return;
        }

        // Only positive values are summed, so negative entries do not shrink the other slices.
        float total = 0;
        for (PieItemBean item : pieItems) {
            if (item != null && item.value > 0) {
                total += item.value;
            }
        }

        // Pie: a circle in the left half, centred vertically.
        float diameter = Math.min(width / 2f, height) - 8 * density;
        // The diameter is the smaller of half the width and the height, less 8 dp, and this line
        // centres the circle in the left half. Example: 400 by 300 px content at density 2 gives a
        // 184 px circle starting 8 px in.
        float left = getPaddingLeft() + (width / 2f - diameter) / 2;
        float top = getPaddingTop() + (height - diameter) / 2;
        oval.set(left, top, left + diameter, top + diameter);
        if (total <= 0) {
            // Nothing to share out: an empty grey disc.
            piePaint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, piePaint);
        } else {
            float startAngle = -90;
            for (int i = 0; i < pieItems.length; i++) {
                PieItemBean item = pieItems[i];
                if (item == null || item.value <= 0) {
                    continue;
                }
                // Values 1 and 3 give a total of 4, so sweeps of 90 and 270 degrees that together
                // close the circle.
                float sweep = item.value / total * 360f;
                piePaint.setColor(colorAt(i));
                canvas.drawArc(oval, startAngle, sweep, true, piePaint);
                startAngle += sweep;
            }
        }

        // Legend: one row per item, shrunk to fit when there are many.
        float rowHeight = Math.min(20 * density, (float) height / pieItems.length);
        // With a 300 px height, 20 items and density 2, rows are 15 px instead of 40, and squares
        // are 10.5 px, 70 percent of a row.
        float square = Math.min(10 * density, rowHeight * 0.7f);
        float legendLeft = getPaddingLeft() + width / 2f + 4 * density;
        // The legend rows are centred vertically as one block in the content area.
        float legendTop = getPaddingTop() + (height - rowHeight * pieItems.length) / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < pieItems.length; i++) {
            PieItemBean item = pieItems[i];
            if (item == null) {
                continue;
            }
            float rowCenter = legendTop + rowHeight * i + rowHeight / 2;
            piePaint.setColor(colorAt(i));
            canvas.drawRect(legendLeft, rowCenter - square / 2, legendLeft + square, rowCenter + square / 2, piePaint);
            // Offsetting by half of ascent plus descent centres the text's height on the row
            // centre.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(item.label == null ? "" : item.label, legendLeft + square + 6 * density, baseline, textPaint);
        }
    }

    /**
     * One slice: the legend text and its size (any non-negative number; slices are shares of the
     * sum).
     */
    public static class PieItemBean {
        private final String label;
        private final float value;

        public PieItemBean(String label, float value) {
            this.label = label;
            this.value = value;
        }
    }
}
