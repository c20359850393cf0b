package zenlabex.football.amateur.basemvp;

import android.os.Bundle;

import com.pellenor.library.BaseActivity;

/**
 * Activity that owns a presenter. The presenter exists as soon as super.onCreate returns, so a
 * subclass can use it anywhere in its own onCreate; it is told to stop on destroy.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    /**
     * The field is kept after destroy: some screens still call the presenter once
     * super.onDestroy() has returned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
