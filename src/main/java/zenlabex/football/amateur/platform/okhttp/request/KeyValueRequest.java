/*
 * Collects string key-value pairs on a request and, when the request is built, passes them to the
 * subclass's postParams only if at least one pair was added; each setter returns the request as T
 * for chaining.
 */
package zenlabex.football.amateur.platform.okhttp.request;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import zenlabex.football.amateur.platform.okhttp.ROkHttpRequest;
import zenlabex.football.amateur.platform.okhttp.ROkHttpResponse;

/**
 * 描述：键值对的请求的基类,表示携带数个键值对的请求
 */
public abstract class KeyValueRequest<T extends KeyValueRequest> extends ROkHttpRequest<T> {

    /**
     * 储存请求携带的键值对的map
     */
    protected Map<String, String> mParams;

    public KeyValueRequest() {
        Log.i("tag", "httpurl:" + mUrl);
    }

    public KeyValueRequest(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public T param(@NonNull String key, @NonNull String value) {
        return addParam(key, value);
    }

    /**
     * 向map中添加一个key-value键值对
     */
    private T addParam(@NonNull String key, @NonNull String value) {
        // The map is created lazily as a HashMap, so pairs added only through param keep no
        // insertion order.
        if (mParams == null) mParams = new HashMap<>();
        mParams.put(key, value);
        // Unchecked cast; chaining works only when T is the concrete subclass itself.
        return (T) this;
    }


    public T params(Map<String, String> params) {
        // A null or empty map is ignored, leaving mParams unchanged and possibly still null.
        if (params != null && !params.isEmpty()) {
            if (mParams == null) mParams = new LinkedHashMap<>();
            mParams.putAll(params);
        }
        return (T) this;
    }

    @Override
    protected <E> void putParams(Request.Builder builder, ROkHttpResponse<E> mROkHttpResponse) {
        // postParams runs only with a non-null, non-empty map, so subclasses need not check either
        // case.
        if (mParams != null && !mParams.isEmpty()) {
            postParams(builder, mROkHttpResponse);
        }
    }

    /**
     * 交给子类具体实现查询对象是如何塞到连接里面的
     */
    protected abstract <E> void postParams(Request.Builder builder, ROkHttpResponse<E> mROkHttpResponse);

}
