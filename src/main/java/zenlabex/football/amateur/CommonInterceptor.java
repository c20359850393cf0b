/*
 * OkHttp interceptor, registered on the shared ServiceFactory client in PelleNorApp, that signs
 * each request while a user is stored; otherwise it forwards the request unchanged and keeps any
 * session id the server returns.
 */
package zenlabex.football.amateur;

import com.pellenor.library.util.SpUtils;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.tool.AppTool;

public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        UserInfo userInfo = Auth.getUserInfo(PelleNorApp.app());
        if (userInfo != null) {
            String timestamp = AppTool.getTimeStamp();
            // Three query parameters are appended to the existing URL, and one timestamp feeds
            // both timestamp and signature, e.g. user 7 gets ...&timestamp=t&signature=(key and t
            // signed)&userid=7.
            HttpUrl.Builder authorizedUrlBuilder = oldRequest.url().newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host())
                    .addQueryParameter("timestamp", timestamp)
                    .addQueryParameter("signature", AppTool.getUserSignature(userInfo.getUserkey(), timestamp))
                    .addQueryParameter("userid", userInfo.getUserid() + "");
            // Method and body are copied so request payloads survive the rebuild.
            Request newRequest = OkHttp3Instrumentation.build(oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(authorizedUrlBuilder.build()));
            return chain.proceed(newRequest);

        } else {
            Response response = chain.proceed(oldRequest);
            // Only unsigned responses are checked; a "sessionid" header is saved under
            // "session_id".
            if (response.header("sessionid") != null) {
                SpUtils.putString(PelleNorApp.app(), "session_id", response.header("sessionid"));

            }
            return response;
        }
    }
}
