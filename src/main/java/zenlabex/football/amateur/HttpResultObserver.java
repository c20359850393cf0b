/*
 * Rx observer that unwraps the server's HttpResult envelope. Errcode 0 passes the data to
 * onSuccess. Codes 40003 and 40013 sign the user out, open LoginGuideActivity and report a
 * ZenlabexException with code and message. Any other code reports a plain Throwable with the
 * server message. Transport errors are mapped by ExceptionTool before reaching onFailed, so
 * subclasses handle every failure in one method.
 */
package zenlabex.football.amateur;

import android.content.Context;
import android.content.Intent;

import com.pellenor.library.http.HttpResult;
import com.pellenor.library.util.TLog;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.ResourceObserver;

import zenlabex.football.amateur.mvp.ui.login.LoginGuideActivity;
import zenlabex.football.amateur.tool.ExceptionTool;

/**
 * 封装了自定义返回结果类的Observer
 */
public abstract class HttpResultObserver<T> extends ResourceObserver<HttpResult<T>> {
    private Context context;

    protected HttpResultObserver() {
        // Application context, so any subclass can launch the login screen whatever created it.
        context = PelleNorApp.app();
    }

    @Override
    public void onNext(@NonNull HttpResult<T> httpResult) {
        // 成功获取转成真实的结果
        if (httpResult.getErrcode() == 0) {
            onSuccess(httpResult.getData());
        } else if (httpResult.getErrcode() == 40003 || httpResult.getErrcode() == 40013) {
            Auth.clearAuth(context);
            Intent intent = new Intent(context, LoginGuideActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            TLog.e("HttpResultObserver", httpResult.getErrmsg());
            onFailed(new ZenlabexException(httpResult.getErrcode(), httpResult.getErrmsg()));
        } else {
            TLog.e("HttpResultObserver", httpResult.getErrmsg());
            onFailed(new Throwable(httpResult.getErrmsg()));
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        onFailed(ExceptionTool.getException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(Throwable t);
}
