package zenlabex.football.amateur.bean;

/**
 * One place found by general/baidu_map_api: name, city, district and its coordinates.
 */
public class MapLocation {

    /**
     * name : "..."
     * city : "广州市"
     * district : "天河区"
     * location : {"lat":23.13,"lng":113.33}
     */

    private String name;
    private String city;
    private String district;
    private LocationBean location;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public LocationBean getLocation() {
        return location;
    }

    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
