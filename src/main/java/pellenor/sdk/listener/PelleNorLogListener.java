/*
 * Callback that receives a log message together with a simple class name.
 */
package pellenor.sdk.listener;

public interface PelleNorLogListener {
    void onLog(String simpleClassName, String msg);
}
