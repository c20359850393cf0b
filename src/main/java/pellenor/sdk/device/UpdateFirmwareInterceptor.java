/*
 * Hook asked before a firmware update; true stops the automatic update.
 */
package pellenor.sdk.device;

public interface UpdateFirmwareInterceptor {
    boolean onIntercept();
}
