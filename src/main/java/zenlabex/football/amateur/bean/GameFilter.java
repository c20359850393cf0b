package zenlabex.football.amateur.bean;

import java.util.List;

/**
 * Conditions of the find-game list, sent as the JSON of this class in the "filter" form field.
 * order is the tag of the chosen sort entry; option and time come from the filter popup.
 */
public class GameFilter {

    /**
     * location : {"area":"440100","country":"86","district":"440106","lat":"23.1","lng":"113.3"}
     * option : ["..."]
     * order : 1
     * time : "..."
     */

    private Location location;
    private List<String> option;
    private int order;
    private String time;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * area is the city code; district is the district code, or null for the whole city.
     */
    public static class Location {
        private String area;
        private String country;
        private String district;
        private String lat;
        private String lng;

        public void setArea(String area) {
            this.area = area;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
