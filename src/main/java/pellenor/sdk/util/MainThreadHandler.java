/*
 * Lazily creates one Handler bound to the main looper and hands it out.
 */
package pellenor.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 全局的主线程的Handler
 */
public class MainThreadHandler {

    public static Handler get() {
        return MainThreadHandlerHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first get call, so class initialization creates INSTANCE
     * once without explicit locking.
     */
    private static class MainThreadHandlerHolder {
        private static final Handler INSTANCE = new Handler(Looper.getMainLooper());
    }
}
