/*
 * A full-screen transparent popup offering three destinations, opened through the static show at
 * the top of the window that holds a given view. The constructor inflates the layout and sends
 * clicks on the three entries, the close image and the background to one handler. It also sizes
 * the window to fill the screen and starts a short bounce on each entry. Any click closes the
 * popup first; for an entry it then starts the matching activity with the stored context.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.home.go.GoFootBallGuideActivity;
import zenlabex.football.amateur.mvp.ui.home.go.MatchDeviceOrViewDataActivity;

public class GoPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView mGoMatchDeviceTv;
    private TextView mGoFootballTv;
    private TextView mGoViewDataTv;
    private LinearLayout mContainer;
    private ImageView mGoPopIv;

    /**
     * The view gives only the context and the window to attach to. Gravity.TOP with zero offsets
     * puts the popup at the top of that window.
     */
    public static void show(View v) {
        new GoPopWindow(v.getContext()).showAtLocation(v, Gravity.TOP, 0, 0);
    }

    private GoPopWindow(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_go_pop, null);
        mGoMatchDeviceTv = (TextView) contentView.findViewById(R.id.tv_go_match_device);
        mGoFootballTv = (TextView) contentView.findViewById(R.id.tv_go_football);
        mGoViewDataTv = (TextView) contentView.findViewById(R.id.tv_go_view_data);
        mContainer = (LinearLayout) contentView.findViewById(R.id.container);
        mGoPopIv = (ImageView) contentView.findViewById(R.id.iv_go_pop);
        mGoMatchDeviceTv.setOnClickListener(this);
        mGoFootballTv.setOnClickListener(this);
        mGoViewDataTv.setOnClickListener(this);
        mGoPopIv.setOnClickListener(this);
        // The root view also listens for clicks, so a tap on empty space reaches onClick and
        // closes the popup.
        contentView.setOnClickListener(this);
        this.setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background is a fully transparent colour, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // Being focusable lets the popup take key events, so the back key goes to it.
        setFocusable(true);
        setAnimationStyle(R.anim.go_pop);
        // The bounce runs in the constructor, before show is called, on views that are already
        // inflated.
        startAnim(mGoMatchDeviceTv);
        startAnim(mGoFootballTv);
        startAnim(mGoViewDataTv);
    }

    private void startAnim(View view) {
        // Each call scales the view from 1 to 1.2 and back to 1 on both axes together, over 500
        // ms, with BounceInterpolator shaping the timing.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setDuration(500);
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // Every click closes the popup first, including background clicks that match no case.
        // PopupWindow.dismiss returns early when the popup is not showing, so the later dismiss
        // calls have no further effect.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_go_match_device:
                // Uses the context taken from the view passed to show.
                MatchDeviceOrViewDataActivity.startMatchDevice(context);
                break;
            case R.id.tv_go_football:
                GoFootBallGuideActivity.start(context);
                dismiss();
                break;
            case R.id.tv_go_view_data:
                MatchDeviceOrViewDataActivity.startViewData(context);
                break;
            case R.id.iv_go_pop:
                dismiss();
                break;
        }
    }
}
