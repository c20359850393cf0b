package zenlabex.football.amateur.bean.result;

/**
 * Address the share card's QR code points to.
 */
public class GetQrCodeResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
