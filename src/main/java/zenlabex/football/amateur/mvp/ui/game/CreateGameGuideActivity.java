/*
 * Offers two ways to create a game: a team game, which opens only when the user's club status read
 * at creation equals 2, and a personal game, which always opens. Otherwise tapping the team option
 * shows a toast saying there is no team.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;

/**
 * <p>如果有球队，可以选择创建球队比赛，如果没有球队，则创建个人比赛</p>
 */
public class CreateGameGuideActivity extends BaseActivity {

    private int clubStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the screen is created, so a status change while it is open is not seen
        // until it is recreated.
        clubStatus = Auth.getUserInfo(getApplicationContext()).getClubstatus();
        setContentView(R.layout.activity_create_game_guide);
        findViewById(R.id.layout_create_team_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the value 2 opens team game creation; every other status gets the no-team
                // hint.
                if (clubStatus == 2) {
                    Intent intent = new Intent(CreateGameGuideActivity.this, CreateGameTeamActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.info(getApplicationContext(), getString(R.string.game_create_hint_no_team));
                }
            }
        });

        findViewById(R.id.layout_create_person_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateGameGuideActivity.this, CreateGamePersonActivity.class);
                startActivity(intent);
            }
        });
    }
}
