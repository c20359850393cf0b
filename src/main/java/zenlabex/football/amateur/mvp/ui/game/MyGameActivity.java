/*
 * Hosts the game list fragment returned by GameListFragment.getMy() in the fl_content container.
 * The activity does no other work of its own.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.BaseActivity;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.game.fragment.GameListFragment;

public class MyGameActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        GameListFragment fragment = GameListFragment.getMy();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
