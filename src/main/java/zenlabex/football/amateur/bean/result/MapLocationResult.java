package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.MapLocation;

/**
 * Places matching a keyword in a city.
 */
public class MapLocationResult {
    private List<MapLocation> result;

    public List<MapLocation> getResult() {
        return result;
    }
}
