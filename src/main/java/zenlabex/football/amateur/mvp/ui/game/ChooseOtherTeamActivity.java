/*
 * Lets the user pick an opposing team from a team list fragment created with argument 4, or enter
 * a custom name. Text typed in the search box is passed to the fragment as a filter keyword and
 * echoed in a tappable custom-team label. The label is visible only while the box holds text.
 * Tapping it posts a TeamChooseEvent holding a ClubInfo with just that name on RxBus and closes
 * the screen. The text subscription is registered with addDisposable.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.RxBus;

import io.reactivex.functions.Consumer;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.event.TeamChooseEvent;
import zenlabex.football.amateur.mvp.ui.team.TeamListFragment;

/**
 * <p>选择对方</p>
 */

public class ChooseOtherTeamActivity extends BaseActivity {


    /**
     * Kept as a field because the search subscription forwards every keyword to this same
     * instance.
     */
    private TeamListFragment teamListFragment;
    private TextView tvCustom;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseOtherTeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_other_team);
        // The fragment must be assigned before the subscription below, since RxBinding's
        // textChanges emits the current text as soon as it is subscribed and the consumer uses
        // teamListFragment at once.
        teamListFragment = TeamListFragment.newInstance(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, teamListFragment).commit();
        EditText editText = $(R.id.editText);
        tvCustom = $(R.id.tv_custom);

        //搜索的观察者，根据输入过滤球队列表，并显示自定义球队名
        addDisposable(RxTextView.textChanges(editText)
                .doOnNext(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Runs before the subscriber, so an empty box hides the custom label while
                        // the empty keyword still reaches the fragment.
                        if (TextUtils.isEmpty(charSequence)) {
                            tvCustom.setVisibility(View.GONE);
                        } else {
                            tvCustom.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        teamListFragment.setKeyword(charSequence.toString());
                        tvCustom.setText(charSequence);
                    }
                })
        );

        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the club name is set, so the ClubInfo sent carries no other details from
                // the list.
                ClubInfo clubInfo = new ClubInfo();
                clubInfo.setClubname(tvCustom.getText().toString());
                RxBus.getInstance().send(new TeamChooseEvent(2, clubInfo));
                finish();
            }
        });
    }
}
