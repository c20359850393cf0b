// Stand-in for Bugtags' OkHttp 3 instrumentation (io.bugtags.agent.instrumentation.okhttp3).
// The real agent tags the request for its network monitor; here the builder just builds it.
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Request;

public class OkHttp3Instrumentation {

    public static Request build(Request.Builder builder) {
        return builder.build();
    }
}
