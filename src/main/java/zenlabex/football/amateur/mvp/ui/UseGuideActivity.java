/*
 * Four-page first-run guide: a ViewPager shows one full-screen image for each drawable in
 * mResList, and a row of dots below marks the current page. The start button appears only on the
 * last page; pressing it records firstRun as false, opens the login guide and finishes this
 * screen.
 */
package zenlabex.football.amateur.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.ViewUtils;

import java.util.ArrayList;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;

public class UseGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * One dot per page, index-aligned with mResList and the pager positions.
     */
    private ImageView[] dotViews;
    private ArrayList<Integer> mResList;
    private Button btn_start;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mResList = new ArrayList<>();
        mResList.add(R.drawable.guide_1);
        mResList.add(R.drawable.guide_2);
        mResList.add(R.drawable.guide_3);
        mResList.add(R.drawable.guide_4);
        mViewPager.setAdapter(new GuideAdapter(this, mResList));

        btn_start = (Button) findViewById(R.id.btn_start);
        // The button's bottom margin scales with screen height, e.g. 1920 px × 0.1634183 ≈ 313.76,
        // truncated to 313 px.
        int bottomMargin = (int) (getResources().getDisplayMetrics().heightPixels * 0.1634183f);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btn_start.getLayoutParams();
        params.bottomMargin = bottomMargin;
        btn_start.setLayoutParams(params);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting firstRun to false marks the guide as seen.
                SpUtils.putBoolean(getApplicationContext(), "firstRun", false);
                Intent intent = new Intent(UseGuideActivity.this, LoginGuideActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Registered after btn_start is assigned, since onPageSelected changes the button's
        // visibility.
        mViewPager.addOnPageChangeListener(this);
        LinearLayout ll_dot_holder = (LinearLayout) findViewById(R.id.ll_dot_holder);
        dotViews = new ImageView[mResList.size()];
        for (int i = 0; i < mResList.size(); i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageResource(R.drawable.guide_dot_black);
            // Each dot is a fixed 14 dp square.
            dotViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dp2px(UseGuideActivity.this, 14), ViewUtils.dp2px(UseGuideActivity.this, 14)));
            ll_dot_holder.addView(dotViews[i]);
        }
        // The pager shows page 0 first, so its dot starts highlighted; onPageSelected updates the
        // dots after that.
        dotViews[0].setImageResource(R.drawable.guide_dot_white);

        ViewGroup.MarginLayoutParams dotParams = (ViewGroup.MarginLayoutParams) ll_dot_holder.getLayoutParams();
        // The dots sit at half the button's margin, 156 px in the 1920 px example.
        dotParams.bottomMargin = bottomMargin / 2;
        ll_dot_holder.setLayoutParams(dotParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // With four pages only position 3 shows the button, and swiping back hides it again.
        if (i == (mResList.size() - 1)) {
            btn_start.setVisibility(View.VISIBLE);
        } else {
            btn_start.setVisibility(View.GONE);
        }

        // All dots are reset before the selected one is highlighted, so exactly one stays white.
        for (ImageView imgs : dotViews) imgs.setImageResource(R.drawable.guide_dot_black);
        dotViews[i].setImageResource(R.drawable.guide_dot_white);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private static class GuideAdapter extends PagerAdapter {

        ArrayList<Integer> imgRes;
        Context context;

        private GuideAdapter(Context context, ArrayList<Integer> imgRes) {
            this.imgRes = imgRes;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return imgRes != null ? imgRes.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The image is set as the background so it stretches to fill the whole page.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(imgRes.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
