package zenlabex.football.amateur.platform.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import zenlabex.football.amateur.platform.okhttp.ROkHttpResponse;

/**
 * A POST of its parameters as an application/x-www-form-urlencoded body.
 */
public class PostFormRequest extends KeyValueRequest<PostFormRequest> {

    public PostFormRequest(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    @Override
    protected <E> void postParams(Request.Builder builder, ROkHttpResponse<E> mROkHttpResponse) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            // A form field cannot carry null, so such a parameter is left out.
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        builder.post(body.build());
    }
}
