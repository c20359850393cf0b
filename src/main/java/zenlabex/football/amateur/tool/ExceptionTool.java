package zenlabex.football.amateur.tool;

import android.text.TextUtils;

import com.pellenor.library.util.TLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;

public class ExceptionTool {
    /**
     * Always returns a new Throwable carrying a user-facing string, and the original is only
     * logged. Null input and empty messages (other than connect, host-lookup and timeout errors)
     * are replaced before logging and end up with the default string.
     */
    public static Throwable getException(Throwable throwable) {
        if (throwable == null) {
            throwable = new Throwable("NULL Throwable");
        } else if (TextUtils.isEmpty(throwable.getMessage()) && !(throwable instanceof ConnectException
                || throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException)) {
            throwable = new Throwable("NULL MESSAGE");
        }
        TLog.e("HttpResultObserver", throwable.toString());
        if (throwable instanceof ConnectException) {
//            网络未连接
            throwable = new Throwable(PelleNorApp.app().getString(R.string.error_net_default));
        } else if (throwable instanceof UnknownHostException) {
//            网络未连接
            throwable = new Throwable(PelleNorApp.app().getString(R.string.error_net_default));
        } else if (throwable instanceof SocketTimeoutException) {
//                网络超时
            throwable = new Throwable(PelleNorApp.app().getString(R.string.error_net_timeout));
        } else if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // A 504 status maps to the "not connected" string, and every other status maps to the
            // default.
            if (exception.code()==504){
                throwable = new Throwable(PelleNorApp.app().getString(R.string.error_net_not_connected));
            }else {
                throwable = new Throwable(PelleNorApp.app().getString(R.string.error_net_default));
            }
        } else {
            throwable = new Throwable(PelleNorApp.app().getString(R.string.error_net_default));
        }
        return throwable;
    }
}
