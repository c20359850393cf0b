/*
 * Base presenter: it holds a view of type V and collects RxJava Disposables so that onDestroy
 * cancels them all together. Subclasses register each subscription with addDisposable, which
 * creates the container on its first call.
 */
package zenlabex.football.amateur.basemvp;

import android.content.Context;

import com.pellenor.library.util.TLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import zenlabex.football.amateur.PelleNorApp;

public abstract class BasePresenter<V> {
    protected V mView;
    private CompositeDisposable mCompositeDisposable;
    private final String TAG = getClass().getSimpleName();
    protected Context context;

    public BasePresenter(V view) {
        mView = view;
        // Always the application object, never taken from the view.
        context = PelleNorApp.app();
    }

    public void start() {
    }

    /**
     * Does nothing if addDisposable was never called. After dispose, any Disposable later added to
     * the same container is disposed at once by RxJava.
     */
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            TLog.i(TAG, "destroy CompositeDisposable", false);
        }
    }

    protected void addDisposable(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }
}
