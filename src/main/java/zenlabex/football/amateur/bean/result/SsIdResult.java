package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * Router SSIDs the device should use; only the first one is taken.
 */
public class SsIdResult {
    private List<String> ssids;

    public List<String> getSsids() {
        return ssids;
    }
}
