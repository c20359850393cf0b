/*
 * Shows one image from a URL full screen, opened through start(). start passes the URL as the
 * "url" extra and runs a shared-element transition from the tapped view. Both sides give their
 * view the same TRANSITION_NAME, which is how the transition pairs the thumbnail with the full
 * picture. Tapping the picture plays the transition back and closes the screen.
 */
package zenlabex.football.amateur.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.imageloader.ZenlabexImageLoader;

import zenlabex.football.amateur.R;

/**
 * One picture full screen on black. It grows out of the tapped thumbnail (shared element) and a
 * tap anywhere closes it.
 */
public class ViewPicActivity extends BaseActivity {

    /**
     * The tapped view in start and ivPic in onCreate must both carry this name for the transition
     * to match them.
     */
    private static final String TRANSITION_NAME = "view_pic";

    public static void start(Activity activity, View view, String url) {
        Intent intent = new Intent(activity, ViewPicActivity.class);
        intent.putExtra("url", url);
        ViewCompat.setTransitionName(view, TRANSITION_NAME);
        // These options describe the animation from the caller's view to the view named view_pic
        // in the new screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, TRANSITION_NAME);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pic);
        ImageView ivPic = $(R.id.iv_pic);
        // This must equal the name set in start(); otherwise the picture appears without growing
        // out of the thumbnail.
        ViewCompat.setTransitionName(ivPic, TRANSITION_NAME);
        ZenlabexImageLoader.loadImage(ivPic, getIntent().getStringExtra("url"));
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition plays back toward the thumbnail before the activity finishes.
                supportFinishAfterTransition();
            }
        });
    }
}
