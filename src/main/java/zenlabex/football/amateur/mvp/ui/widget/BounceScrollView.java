/*
 * A ScrollView that, in each of its three constructors, passes itself to
 * BounceViewHelper.getInstance and calls bounce() on the result. The helper is wired up the same
 * way whether the view is built in code or inflated.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import zenlabex.football.amateur.tool.BounceViewHelper;

public class BounceScrollView extends ScrollView {
    public BounceScrollView(Context context) {
        super(context);
        BounceViewHelper.getInstance(this).bounce();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BounceViewHelper.getInstance(this).bounce();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BounceViewHelper.getInstance(this).bounce();
    }
}
