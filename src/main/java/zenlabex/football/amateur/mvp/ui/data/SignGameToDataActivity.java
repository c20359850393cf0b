/*
 * Lets the user pick one earlier data record and bind it to a game. start passes the game id and a
 * time argument. onCreate shows a HistoryDataFragment built from that time argument and makes the
 * top bar's confirm text send the selected record's raw data id, with the game id, to the
 * presenter. A successful bind posts two RxBus events and closes the screen. Errors appear as
 * toasts.
 */
package zenlabex.football.amateur.mvp.ui.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.event.GameActionEvent;
import zenlabex.football.amateur.event.SignDataEvent;
import zenlabex.football.amateur.mvp.presener.SignDataToGamePresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.SignDataToGameView;

public class SignGameToDataActivity extends MvpActivity<SignDataToGamePresenter> implements SignDataToGameView {
    public static void start(Context context, int gameId, String timeArgs) {
        Intent intent = new Intent(context, SignGameToDataActivity.class);
        intent.putExtra("timeArgs", timeArgs);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        String timeArgs = getIntent().getStringExtra("timeArgs");

        // Falls back to 0 when the launching intent has no "gameId" extra, so only start supplies
        // a real id.
        final int gameId = getIntent().getIntExtra("gameId", 0);
        // The fragment is the only holder of the user's choice, so the click listener below keeps
        // a final reference to it instead of storing the selection here.
        final HistoryDataFragment historyDataFragment = HistoryDataFragment.newInstance(timeArgs);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, historyDataFragment).commit();

        TopBarView topBarView = (TopBarView) findViewById(R.id.topBarView);
        topBarView.setTitle(getString(R.string.data_sign_data_select_title));
        topBarView.getRightTextView().setText(R.string.confirm);
        topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read when confirm is pressed, not when the screen is built.
                // With nothing selected, a toast is shown and no request is sent.
                if (historyDataFragment.getSelectedData() != null) {
                    mPresenter.signDataToGame(gameId,
                            historyDataFragment.getSelectedData().getRawdataid());
                } else {
                    ToastUtil.info(getApplicationContext(), getString(R.string.data_sign_data_select));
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
        ToastUtil.info(getApplicationContext(), getString(R.string.data_bind_game_to_data_success));
        // Both events go out before finish, so any RxBus subscriber for game actions or sign data
        // learns of the new binding while this screen still exists.
        RxBus.getInstance().send(new GameActionEvent());
        RxBus.getInstance().send(new SignDataEvent());
        finish();
    }
}
