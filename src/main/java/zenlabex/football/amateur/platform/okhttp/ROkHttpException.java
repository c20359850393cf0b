package zenlabex.football.amateur.platform.okhttp;

/**
 * A failed request: an HTTP status other than 2xx, or the I/O error that stopped it.
 */
public class ROkHttpException extends Exception {

    private final int code;

    public ROkHttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public ROkHttpException(Throwable cause) {
        super(cause);
        this.code = -1;
    }

    /**
     * The HTTP status, or -1 when no answer came.
     */
    public int getCode() {
        return code;
    }
}
