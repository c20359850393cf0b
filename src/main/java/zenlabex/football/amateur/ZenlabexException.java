package zenlabex.football.amateur;

/**
 * A server answer with an error code the app reacts to (for example 40003/40013, the login has
 * expired), carrying the code next to the server's message.
 */
public class ZenlabexException extends Exception {

    private final int code;

    public ZenlabexException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
