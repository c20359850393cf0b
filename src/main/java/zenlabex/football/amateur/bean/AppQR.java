package zenlabex.football.amateur.bean;

/**
 * Payload of the app's own QR codes, written as JSON and then AES-encrypted. app tells our codes
 * from others, type what the code is for, userId whose code it is.
 */
public class AppQR {
    private String app;
    private String type;
    private String userId;

    public AppQR(String app, String type, String userId) {
        this.app = app;
        this.type = type;
        this.userId = userId;
    }

    public String getApp() {
        return app;
    }

    public String getUserId() {
        return userId;
    }
}
