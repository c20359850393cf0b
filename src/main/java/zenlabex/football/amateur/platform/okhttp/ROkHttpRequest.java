package zenlabex.football.amateur.platform.okhttp;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.pellenor.library.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of a request of the ROkHttp stack. T is the concrete request type, returned by the setters
 * so that calls chain.
 */
public abstract class ROkHttpRequest<T extends ROkHttpRequest> {

    protected String mUrl;

    protected OkHttpClient mOkHttpClient;

    public ROkHttpRequest() {
        this(ROkHttp.getInstance().getOkHttpClient());
    }

    public ROkHttpRequest(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    public T url(@NonNull String url) {
        mUrl = url;
        return (T) this;
    }

    /**
     * Puts the request's parameters (and with them its method and body) into the builder.
     */
    protected abstract <E> void putParams(Request.Builder builder, ROkHttpResponse<E> mROkHttpResponse);

    /**
     * Sends the request in the background. The answer reaches the callback on the main thread:
     * onNetWork without a connection, onSucceed for a 2xx answer, onError otherwise.
     */
    public <E> void enqueue(final ROkHttpResponse<E> response) {
        final ROkHttp rOkHttp = ROkHttp.getInstance();
        final Handler handler = rOkHttp.getMainHandler();
        if (!NetworkUtil.isConnected(rOkHttp.getContext())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.onNetWork();
                }
            });
            return;
        }
        final Call call;
        try {
            Request.Builder builder = new Request.Builder().url(rOkHttp.resolveUrl(mUrl));
            putParams(builder, response);
            call = mOkHttpClient.newCall(builder.build());
        } catch (IllegalArgumentException e) {
            // A URL that OkHttp does not accept.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.onError(null, new ROkHttpException(e));
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(handler, response, call, new ROkHttpException(e));
            }

            @Override
            public void onResponse(final Call call, Response httpResponse) {
                try {
                    if (!httpResponse.isSuccessful()) {
                        postError(handler, response, call,
                                new ROkHttpException(httpResponse.code(), httpResponse.message()));
                        return;
                    }
                    final E result = response.parse(httpResponse);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            response.onSucceed(call, result);
                        }
                    });
                } catch (IOException e) {
                    postError(handler, response, call, new ROkHttpException(e));
                } finally {
                    httpResponse.close();
                }
            }
        });
    }

    private static <E> void postError(Handler handler, final ROkHttpResponse<E> response,
                                      final Call call, final ROkHttpException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                response.onError(call, error);
            }
        });
    }
}
