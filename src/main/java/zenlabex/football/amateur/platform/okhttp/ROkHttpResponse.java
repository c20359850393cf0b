package zenlabex.football.amateur.platform.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a request, with the parsing of a successful answer into E. The callbacks run on
 * the main thread; parse runs on the network thread.
 */
public abstract class ROkHttpResponse<E> {

    /**
     * Turns the body of a 2xx answer into the result.
     */
    protected abstract E parse(Response response) throws IOException;

    public abstract void onSucceed(Call call, E result);

    /**
     * No network connection: the request was not sent.
     */
    public abstract void onNetWork();

    public abstract void onError(Call call, ROkHttpException error);
}
