package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.GameLocation;

/**
 * Football fields found by area or keyword.
 */
public class GameLocationList {
    private List<GameLocation> locations;

    public List<GameLocation> getLocations() {
        return locations;
    }
}
