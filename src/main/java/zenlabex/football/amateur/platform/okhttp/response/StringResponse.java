package zenlabex.football.amateur.platform.okhttp.response;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import zenlabex.football.amateur.platform.okhttp.ROkHttpResponse;

/**
 * Hands the answer's body over as text. Callbacks run on the main thread.
 */
public abstract class StringResponse extends ROkHttpResponse<String> {

    @Override
    protected String parse(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
