/*
 * Shows the user's team list under a title bar, with a drop-down menu for joining or creating a
 * team. The base activity gets the content fragment from getFragment, which also keeps the
 * TeamListFragment. A TeamChangeEvent arriving on the RxBus can then tell that fragment to reload.
 * The subscription is registered with addDisposable alongside the others the base class tracks.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pellenor.library.util.RxBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.event.TeamChangeEvent;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;
import zenlabex.football.amateur.mvp.ui.dialog.MenuPopWindow;

public class MyTeamActivity extends AbsTitleBarActivity {
    /**
     * Built on the first tap of the menu icon and reused afterwards, so items and the listener are
     * set only once.
     */
    private MenuPopWindow menuPopWindow;
    private TeamListFragment teamListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBarView.getRightImageView().setImageResource(R.drawable.ic_menu);
        topBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menuPopWindow == null){
                    menuPopWindow = new MenuPopWindow(v.getContext());
                    List<String> items = new ArrayList<>();
                    items.add(getString(R.string.team_add));
                    items.add(getString(R.string.team_create));
                    List<Integer> icons = new ArrayList<>();
                    icons.add(R.drawable.ic_team_add);
                    icons.add(R.drawable.ic_team_create);
                    menuPopWindow.setItems(items,icons);
                    menuPopWindow.setOnItemClickListener(new MenuPopWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Positions follow the order the items were added above: 0 is join and
                            // 1 is create.
                            if(position == 0){
                                TeamJoinActivity.start(MyTeamActivity.this);
                            }else if(position == 1){
                                // Passing a null ClubInfo makes TeamAddOrEditActivity open in
                                // create mode rather than edit mode.
                                TeamAddOrEditActivity.start(MyTeamActivity.this,null);
                            }
                        }
                    });
                }
                menuPopWindow.showAsDropDown(topBarView.getRightImageView());
            }
        });
        addDisposable(RxBus.getInstance().toObservable(TeamChangeEvent.class).subscribe(new Consumer<TeamChangeEvent>() {
            @Override
            public void accept(TeamChangeEvent teamChangeEvent) throws Exception {
                // Depends on teamListFragment having been set by getFragment.
                // TeamAddOrEditActivity sends this event after a team is created, edited or
                // disbanded, so the list reloads to show the change.
                teamListFragment.reload();
            }
        }));
    }

    @Override
    protected Fragment getFragment() {
        // Keeps the same instance it returns so the event handler in onCreate can reach the
        // displayed fragment.
        teamListFragment =  TeamListFragment.newInstance(1);
        return teamListFragment;
    }

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.my_team_title);
    }


}
