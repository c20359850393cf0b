package pellenor.sdk;

/**
 * 自动生成的资源ID
 */

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name=2131296416;
    }
}
