/*
 * Hosts the organization list screen. onCreate inflates the layout, makes the top bar's right text
 * open the bind screen, and puts an OrganizationListFragment into the container. Errors reported
 * to this view appear as toasts.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.mvp.presener.MyOrganizationPresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.MyOrganizationView;

public class MyOrganizationActivity extends MvpActivity<MyOrganizationPresenter>
        implements MyOrganizationView {

    TopBarView topBarView;
    FrameLayout flOrganization;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyOrganizationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_organization);
        topBarView = (TopBarView) findViewById(R.id.topBarView);
        topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list fragment reloads in its onResume, so a binding made on this screen
                // shows up on return.
                BindOrganizationActivity.start(MyOrganizationActivity.this);
            }
        });
        // replace swaps out whatever fragment sits in the container, so running onCreate again
        // does not stack a second list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_organization, new OrganizationListFragment())
                .commit();
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    protected MyOrganizationPresenter createPresenter() {
        return new MyOrganizationPresenter(this);
    }
}
