// Stand-in for com.gjiazhe.wavesidebar.WaveSideBar: a vertical index bar of letters A-Z and #.
// Touching or sliding over it selects the letter under the finger, which is drawn enlarged, and
// reports each newly selected letter to the listener. No custom XML attributes.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {

    /**
     * The index letters are fixed in this stub, while the real WaveSideBar library lets the app
     * set its own items through setIndexItems or an XML attribute.
     */
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int selected = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return Math.min(16 * density, (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length);
    }

    private float barTop() {
        float content = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (content - itemHeight() * INDEX_ITEMS.length) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float top = barTop();
        float x = getWidth() - getPaddingRight() - 12 * density;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            boolean isSelected = i == selected;
            paint.setTextSize(isSelected ? itemHeight * 1.6f : itemHeight * 0.75f);
            paint.setColor(isSelected ? Color.rgb(84, 199, 157) : Color.GRAY);
            paint.setFakeBoldText(isSelected);
            float baseline = top + itemHeight * (i + 0.5f) - (paint.descent() + paint.ascent()) / 2f;
            // The selected letter stands out to the left, like a wave.
            canvas.drawText(INDEX_ITEMS[i], isSelected ? x - 28 * density : x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the letter column start a selection.
                if (event.getX() < getWidth() - getPaddingRight() - 24 * density) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(float y) {
        int index = (int) ((y - barTop()) / itemHeight());
        index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
        if (index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onSelectIndexItem(INDEX_ITEMS[index]);
            }
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
