// Stand-in for Spotlight 1.x (com.takusemba.spotlight.Spotlight): dims the activity's window,
// cuts a bright circle around each target in turn and shows the target's help view over it. A tap
// moves to the next target; after the last one the overlay is removed.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Spotlight {

    private final Activity activity;
    private long duration = 1000L;
    private TimeInterpolator animation = new DecelerateInterpolator(2f);
    private final List<CustomTarget> targets = new ArrayList<>();

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets.clear();
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public void start() {
        if (targets.isEmpty()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final SpotlightView overlay = new SpotlightView(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.show(targets.get(0));
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(animation).start();
        overlay.setOnClickListener(new View.OnClickListener() {
            private int current = 0;

            @Override
            public void onClick(View v) {
                current++;
                if (current < targets.size()) {
                    overlay.show(targets.get(current));
                } else {
                    // The library fades the overlay out before removing it; this stub removes it
                    // at once.
                    decor.removeView(overlay);
                }
            }
        });
    }

    /**
     * Full-window layer: dim colour with a clear circle, and the current target's view on top.
     */
    private static class SpotlightView extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private CustomTarget target;

        SpotlightView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            // The clear circle needs its own layer to punch through the dim colour.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void show(CustomTarget target) {
            this.target = target;
            removeAllViews();
            if (target.view != null) {
                addView(target.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(204, 0, 0, 0));
            if (target != null) {
                // Unlike the Spotlight library, which animates each spot open with its target's
                // own duration and interpolator, this stub draws the circle at full radius at
                // once; the duration and interpolator here only fade the overlay in.
                canvas.drawCircle(target.point.x, target.point.y, target.radius, clearPaint);
            }
        }
    }
}
