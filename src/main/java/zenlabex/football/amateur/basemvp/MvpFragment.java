package zenlabex.football.amateur.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.BaseFragment;

/**
 * Fragment that owns a presenter. It is made in onCreate, before the view exists, so initView and
 * setupUI can use it.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
