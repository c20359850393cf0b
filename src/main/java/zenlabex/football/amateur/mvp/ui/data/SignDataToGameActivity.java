/*
 * Lets the user attach one recorded data set to a game chosen from an embedded game list, then
 * announces the change and closes. The data id and time arrive as intent extras, and the time is
 * passed to the list. The top bar's confirm button sends the id to the presenter through one of
 * two calls, depending on whether the chosen game is a coach game. On success a SignDataEvent is
 * posted, and the history list reloads when it receives it.
 */
package zenlabex.football.amateur.mvp.ui.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.event.SignDataEvent;
import zenlabex.football.amateur.mvp.presener.SignDataToGamePresenter;
import zenlabex.football.amateur.mvp.ui.game.fragment.GameListFragment;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.SignDataToGameView;

public class SignDataToGameActivity extends MvpActivity<SignDataToGamePresenter> implements SignDataToGameView {
    /**
     * 启动界面
     *
     * @param context
     */
    public static void start(Context context, String rawDataId, String rawDataTime, int position) {
        Intent starter = new Intent(context, SignDataToGameActivity.class);
        starter.putExtra("rawDataId",rawDataId);
        starter.putExtra("rawDataTime",rawDataTime);
        // The position is stored as a String, so it must be read back with getStringExtra;
        // getIntExtra would return its default.
        starter.putExtra("position",String.valueOf(position));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        final String rawDataId = getIntent().getStringExtra("rawDataId");
        String rawDataTime = getIntent().getStringExtra("rawDataTime");
        String position = getIntent().getStringExtra("position");
        // The list is built in sign mode with the data time and placed in fl_content each time the
        // activity is created.
        final GameListFragment gameListFragment = GameListFragment.getSign(true,rawDataTime);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, gameListFragment).commit();
        TopBarView topBarView = (TopBarView) findViewById(R.id.topBarView);
        topBarView.setTitle(getString(R.string.data_sign_game_select_title));
        topBarView.getRightTextView().setText(R.string.confirm);
        topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no game chosen, only a prompt is shown. A coach game is bound by its event
                // id, passed as a string together with the game itself; any other game is bound by
                // its game id.
                if (gameListFragment.getSelectGame() != null) {
                    if (gameListFragment.getSelectGame().isIs_coach()) {
                        mPresenter.signCoachDataToGame(SignDataToGameActivity.this,
                                String.valueOf(gameListFragment.getSelectGame().getEventid()), rawDataId,gameListFragment.getSelectGame());
                        Log.i("tag", "Is_coachtrue");
                        Log.i("tag", "rawDataId:" + rawDataId + "/" + "Eventid:" + gameListFragment.getSelectGame().getEventid());
                    } else {
                        mPresenter.signDataToGame(gameListFragment.getSelectGame().getGameid(), rawDataId);
                        Log.i("tag", "Is_coachflase");
                    }
                } else {
                    ToastUtil.info(getApplicationContext(), getString(R.string.data_sign_game_select));
                }
            }
        });
    }

    @Override
    protected SignDataToGamePresenter createPresenter() {
        return new SignDataToGamePresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onBindSuccess() {
        // The event is posted before finishing, so the history list reloads while this screen
        // closes.
        RxBus.getInstance().send(new SignDataEvent());
        ToastUtil.info(getApplicationContext(), getString(R.string.data_sign_game_success));
        finish();
    }
}
