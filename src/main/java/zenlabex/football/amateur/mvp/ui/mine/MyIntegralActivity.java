/*
 * Shows the user's points total and points history. onCreate inflates the layout, binds the views
 * and then asks the presenter once for the data. The success callback wraps the history in a new
 * adapter with one binder and writes the total into the text view. Errors only show a toast and
 * leave the screen as it is.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellenor.library.util.ToastUtil;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.MyIntegralResult;
import zenlabex.football.amateur.multitype.IntegralHistoryViewBinder;
import zenlabex.football.amateur.mvp.presener.MyIntegralPresenter;
import zenlabex.football.amateur.mvp.view.MyIntegralView;

public class MyIntegralActivity extends MvpActivity<MyIntegralPresenter> implements MyIntegralView {

    public static void start(Context context) {
        Intent starter = new Intent(context, MyIntegralActivity.class);
        context.startActivity(starter);
    }

    private TextView mTvIntegral;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        initView();
        // The request is sent after initView, so both views exist by the time the success callback
        // writes to them.
        mPresenter.getMyIntegral();
    }

    @Override
    protected MyIntegralPresenter createPresenter() {
        return new MyIntegralPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    /**
     * The linear layout manager is set here, before any adapter arrives, so the list can lay out
     * as soon as data is shown.
     */
    private void initView() {
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onIntegralSuccess(List<MyIntegralResult.HistoryBean> history, int points) {
        // A fresh adapter is built on every success and wraps the list as given, so a repeated
        // callback replaces the shown history rather than appending to it.
        MultiTypeAdapter adapter = new MultiTypeAdapter(history);
        adapter.register(MyIntegralResult.HistoryBean.class, new IntegralHistoryViewBinder());
        mRecyclerView.setAdapter(adapter);

        // The total is shown as a plain integer, e.g. 120 becomes "120".
        mTvIntegral.setText(String.valueOf(points));
    }
}
