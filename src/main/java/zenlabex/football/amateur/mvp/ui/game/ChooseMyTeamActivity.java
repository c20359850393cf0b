/*
 * Opens a title-bar screen that shows a team list fragment created with the argument 3, under the
 * title for choosing my team.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamListFragment;

/**
 * 选择我的球队，内部还是复用选择球队的视图布局
 */
public class ChooseMyTeamActivity extends AbsTitleBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseMyTeamActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected Fragment getFragment() {
        // The fragment is created anew on each call with the fixed argument 3, and it is the only
        // content this activity provides.
        return TeamListFragment.newInstance(3);
    }

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.game_select_label_my_team);
    }
}
