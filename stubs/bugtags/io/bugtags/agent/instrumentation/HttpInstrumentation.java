// Stand-in for Bugtags' HttpURLConnection instrumentation (io.bugtags.agent.instrumentation).
// The real agent wraps the connection to record network traffic; here the connection is used as is.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
