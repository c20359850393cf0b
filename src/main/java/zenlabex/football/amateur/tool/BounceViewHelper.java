/*
 * Adds an elastic overscroll to a ViewGroup that has one scrollable child. The constructor records
 * the child and its original bounds once layout is done, and bounce() installs a gesture detector
 * and a touch listener. A drag past the top or bottom edge shifts the child by a damped,
 * accumulated offset, and the damping grows as the offset grows. When the finger lifts or the
 * gesture is cancelled, the child animates back to its recorded bounds.
 */
package zenlabex.football.amateur.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public class BounceViewHelper {
    /**
     * 内部的可滑动控件, 常为 ScrollView, RecyclerView ...
     */
    private View mInnerView;

    private ViewGroup mViewGroup;

    /**
     * 用来识别 event 的 orientation
     */
    private GestureDetectorCompat mDetectorCompat;

    /**
     * 阻尼系数
     */
    private float mParallax = 0.8f;

    /**
     * 记录滑动的总和
     */
    private int mTotalOffset;

    /**
     * The child's bounds as first laid out; every bounce is drawn relative to them and the reset
     * animates back to them.
     */
    private Rect mOriginLayout;

    /**
     * Kept so a new touch can cancel a reset that is still running.
     */
    private Animator mResetAnimator;


    /**
     * The check and the bounds capture are posted so they run on the UI thread after layout; the
     * one-child exception is thrown from that runnable, not from the constructor.
     */
    private BounceViewHelper(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                if(mViewGroup.getChildCount() != 1){
                    throw new IllegalArgumentException("viewGroup 必须有且只有一个 child");
                }
                mInnerView = mViewGroup.getChildAt(0);
                mOriginLayout = new Rect(mInnerView.getLeft(), mInnerView.getTop(),
                        mInnerView.getRight(), mInnerView.getBottom());
            }
        });
    }

    /**
     * Returns a new helper on every call; nothing is cached.
     */
    public static BounceViewHelper getInstance(ViewGroup viewGroup) {
        return new BounceViewHelper(viewGroup);
    }

    public void bounce() {
        mDetectorCompat = new GestureDetectorCompat(mViewGroup.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                        if (e1 == null || e2 == null) {
                            return false;
                        }

                        // The offset accumulates only while bouncing at an edge. It is
                        // reset only when the release animation ends or is cancelled.
                        int offset = (int) (distanceY * getTrueParallax());
                        //下拉时, distanceY 为负数
                        //上拉时, distanceY 为正数


                        boolean topBounce = isScrollToTop() && e2.getY() > e1.getY();
                        // topBounce means dragging down while scrolled to the top, and
                        // bottomBounce means dragging up while scrolled to the bottom.
                        boolean bottomBounce = isScrollToBottom() && e2.getY() < e1.getY();

                        if (topBounce || bottomBounce) {
                            //累加偏移量
                            mTotalOffset +=  offset;
                            // For example, with height 1000, the default parallax and no offset
                            // yet, the factor is 0.4. A distanceY of 20 at the bottom gives an
                            // offset of 8, so the child moves up 8 px. The next factor is
                            // (1000-8)/1000*0.4 = 0.3968.
                            mInnerView.layout(mOriginLayout.left, mOriginLayout.top - mTotalOffset,
                                    mOriginLayout.right, mOriginLayout.bottom - mTotalOffset);
                        }
                        // Returning false leaves the event unconsumed, so the container's own
                        // scrolling still handles the drag.
                        return false;
                    }
                });

        mViewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cancelling fires onAnimationCancel, which zeroes mTotalOffset before the new
                // drag accumulates.
                if (mResetAnimator != null && mResetAnimator.isRunning()) {
                    mResetAnimator.cancel();
                }

                // ACTION_UP and ACTION_CANCEL both start the reset.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The reset starts before the event is passed to the detector.
                    onUp();
                }

                return mDetectorCompat.onTouchEvent(event);
            }
        });


    }


    /**
     * Animates the child's top and bottom together from where they are now back to the original
     * bounds, linearly over 200 ms. mTotalOffset returns to zero when the animation ends or is
     * cancelled.
     */
    private void onUp() {

        mResetAnimator = new AnimatorSet();
        ((AnimatorSet) mResetAnimator).playTogether(
                ObjectAnimator.ofInt(mInnerView, "top", mInnerView.getTop(), mOriginLayout.top),
                ObjectAnimator.ofInt(mInnerView, "bottom", mInnerView.getBottom(), mOriginLayout.bottom));
        mResetAnimator.setDuration(getDuration());
        mResetAnimator.setInterpolator(new LinearInterpolator());
        mResetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mTotalOffset = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTotalOffset = 0;
            }
        });
        mResetAnimator.start();
    }

    private boolean isScrollToTop() {
        return mViewGroup.getScrollY() == 0;
    }

    /**
     * Counts as bottom only when scrollY exactly equals the child's measured height minus the
     * container's height.
     */
    private boolean isScrollToBottom() {
        int offset = mInnerView.getMeasuredHeight() - mViewGroup.getHeight();
        return mViewGroup.getScrollY() == offset;
    }

    private int getDuration() {
        return 200;
    }

    /**
     * The working base is half of mParallax, so the default 0.8 gives 0.4.
     */
    private float getParallax(){
        return mParallax * 0.5f;
    }

    /**
     * Sets the value before it is halved by getParallax.
     */
    public void setParallax(float parallax) {
        mParallax = parallax;
    }

    /**
     * 累计偏移越大, 阻尼系数越小
     */
    private float getTrueParallax(){
        int height = mViewGroup.getHeight();
        return (height - 1.0f * mTotalOffset) / height * getParallax();
    }

}
