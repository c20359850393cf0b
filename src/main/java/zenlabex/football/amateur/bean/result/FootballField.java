/*
 * Holds a list of venue records, each a LocationsBean with an id, name, type, area, country and
 * coordinates. The list is null until setLocations runs, and every bean field defaults to null or
 * 0 until its setter is called.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

public class FootballField {


    private List<LocationsBean> locations;

    public List<LocationsBean> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationsBean> locations) {
        this.locations = locations;
    }

    /**
     * Static nested, so it can be created on its own. Only area, country, id and type appear in
     * the sample; lat, lng and name have no sample value.
     */
    public static class LocationsBean {
        /**
         * gamelocationarea : 丰台区
         * gamelocationcountry : 中国
         * gamelocationid : 10
         * gamelocationtype : 2
         */

        private String gamelocationarea;
        private String gamelocationcountry;
        private int gamelocationid;
        /**
         * The coordinates are Strings, so they must be parsed, for example with
         * Double.parseDouble, before any numeric use; a null or non-numeric value makes that call
         * throw.
         */
        private String gamelocationlat;
        private String gamelocationlng;
        private String gamelocationname;
        /**
         * An int type code, 2 in the sample; nothing in this class defines its values.
         */
        private int gamelocationtype;

        public String getGamelocationarea() {
            return gamelocationarea;
        }

        public void setGamelocationarea(String gamelocationarea) {
            this.gamelocationarea = gamelocationarea;
        }

        public String getGamelocationcountry() {
            return gamelocationcountry;
        }

        public void setGamelocationcountry(String gamelocationcountry) {
            this.gamelocationcountry = gamelocationcountry;
        }

        public int getGamelocationid() {
            return gamelocationid;
        }

        public void setGamelocationid(int gamelocationid) {
            this.gamelocationid = gamelocationid;
        }

        public String getGamelocationlat() {
            return gamelocationlat;
        }

        public void setGamelocationlat(String gamelocationlat) {
            this.gamelocationlat = gamelocationlat;
        }

        public String getGamelocationlng() {
            return gamelocationlng;
        }

        public void setGamelocationlng(String gamelocationlng) {
            this.gamelocationlng = gamelocationlng;
        }

        public String getGamelocationname() {
            return gamelocationname;
        }

        public void setGamelocationname(String gamelocationname) {
            this.gamelocationname = gamelocationname;
        }

        public int getGamelocationtype() {
            return gamelocationtype;
        }

        public void setGamelocationtype(int gamelocationtype) {
            this.gamelocationtype = gamelocationtype;
        }
    }
}
