package zenlabex.football.amateur.mvp.ui.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellenor.library.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.game.fragment.FootballFieldListFragment;
import zenlabex.football.amateur.tool.ActivityCollector;

/**
 * Field search by name over a FootballFieldListFragment. It joins the "activity_footbal_field"
 * group, so picking a field closes it together with SelectFootballFieldActivity.
 */
public class SearchFootBallFieldActivity extends BaseActivity {

    private FootballFieldListFragment footballFieldListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_football_field);

        footballFieldListFragment = new FootballFieldListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, footballFieldListFragment).commit();

        EditText mEtKeyword = $(R.id.et_keyword);
        // Only text left unchanged for 300 ms is searched; by then the fragment's view exists. An
        // empty keyword makes no request.
        addDisposable(RxTextView.textChanges(mEtKeyword).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        footballFieldListFragment.setKeyword(charSequence.toString().trim());
                    }
                }));

        $(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActivityCollector.addActivity("activity_footbal_field", this);
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out as SelectFootballFieldActivity faded it in.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity("activity_footbal_field", this);
        super.onDestroy();
    }
}
