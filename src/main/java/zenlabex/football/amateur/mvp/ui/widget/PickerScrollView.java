package zenlabex.football.amateur.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The selected entry sits in the middle in the centre colour, its neighbours
 * above and below get smaller and fainter in the outer colour. Dragging moves the selection; on
 * release the wheel snaps to the nearest entry and reports it.
 */
public class PickerScrollView extends View {

    /** Rows visible at once, the selected one in the middle. */
    private static final int VISIBLE_ROWS = 5;

    private List<Pickers> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /** Offset of the wheel from its rest position, in pixels; positive when dragged down. */
    private float mMoveLen;
    private float mLastDownY;

    private int mColorCenter = Color.BLACK;
    private int mColorOut = Color.GRAY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator mSnapAnimator;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas == null ? new ArrayList<Pickers>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Moves the wheel to the entry at index without notifying the listener. An index out of range
     * is ignored.
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        cancelSnap();
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        mColorOut = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height gives five rows of 40dp.
        int wanted = (int) (VISIBLE_ROWS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float rowHeight() {
        return (float) getHeight() / VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty() || getHeight() == 0) {
            return;
        }
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = mCurrentSelected + offset;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + offset * rowHeight + mMoveLen;
            // 0 at the centre, 1 one and a half rows away; drives size and fading.
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * 1.5f));
            float textSize = rowHeight * (0.55f - 0.2f * distance);
            mPaint.setTextSize(textSize);
            mPaint.setColor(Math.abs(y - centerY) < rowHeight / 2 ? mColorCenter : mColorOut);
            mPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            String text = mDataList.get(index).getShowConetnt();
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSnap();
                mLastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                shiftSelection();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToSelected();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keeps mMoveLen within half a row by moving the selection one entry per row dragged, and
     * stops the wheel half a row past either end of the list.
     */
    private void shiftSelection() {
        float rowHeight = rowHeight();
        while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= rowHeight;
        }
        while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += rowHeight;
        }
        mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
    }

    private void snapToSelected() {
        cancelSnap();
        mSnapAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSnapAnimator.setDuration(150);
        mSnapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSnapAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                mMoveLen = 0;
                invalidate();
                performSelect();
            }
        });
        mSnapAnimator.start();
    }

    private void cancelSnap() {
        if (mSnapAnimator != null && mSnapAnimator.isRunning()) {
            mSnapAnimator.cancel();
        }
    }

    private void performSelect() {
        if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSnap();
        super.onDetachedFromWindow();
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
