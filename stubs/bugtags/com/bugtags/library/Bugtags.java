// Stand-in for the Bugtags SDK entry point (com.bugtags.library.Bugtags). The real SDK reports bugs
// and crashes to the Bugtags service; no such service is reached here, so start only records the
// app key it was given.
package com.bugtags.library;

import android.app.Application;

public class Bugtags {

    private static String appKey;

    /**
     * Starts reporting for the application; invocationEvent chooses how the reporter is opened.
     */
    public static void start(String appKey, Application application, int invocationEvent) {
        Bugtags.appKey = appKey;
    }
}
