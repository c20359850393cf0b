/* Stand-in API server: an error answered in the envelope's errcode/errmsg (HTTP 200). */
package standin.server;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
