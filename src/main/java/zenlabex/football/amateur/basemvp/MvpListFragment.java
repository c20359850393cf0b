package zenlabex.football.amateur.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.AbsListFragment;

/**
 * Paged list fragment that owns a presenter. It is made before AbsListFragment's own onCreate, so
 * it is ready for the subclass's onCreate and for the first loadData from setupUI.
 */
public abstract class MvpListFragment<P extends BasePresenter> extends AbsListFragment {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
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
