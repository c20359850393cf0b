/*
 * Base screen with a top bar above one fragment: onCreate sets a shared layout, titles the bar
 * from getTopBarTitle and places getFragment in the content container, so a subclass supplies only
 * those two.
 */
package zenlabex.football.amateur.mvp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pellenor.library.BaseActivity;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

public abstract class AbsTitleBarActivity extends BaseActivity{

    protected TopBarView topBarView;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_title_bar);
        topBarView = $(R.id.topBarView);
        topBarView.setTitle(getTopBarTitle());
        // replace clears the container first, so after recreation any restored fragment there is
        // swapped for the new instance from getFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content,getFragment())
                .commit();
    }

    protected abstract  String getTopBarTitle();

    protected abstract Fragment getFragment();
}
