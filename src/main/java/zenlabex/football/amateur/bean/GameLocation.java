/*
 * Carries one venue record: name, country, area and district text, a latitude and longitude, plus
 * an integer id, cost and type, each read and written through a plain getter and setter pair. With
 * no declared constructor, an instance starts with null strings and zero numbers until its setters
 * are called.
 */
package zenlabex.football.amateur.bean;

public  class GameLocation  {
    private String gamelocationarea;
    /**
     * A zero here may be a real zero cost or a value that was never set, since an int has no empty
     * state.
     */
    private int gamelocationcost;
    private String gamelocationcountry;
    private String gamelocationdistrict;
    private int gamelocationid;
    /**
     * Coordinates are kept as text, so a caller wanting numbers must parse them, and gets null if
     * the setter was never called.
     */
    private String gamelocationlat;
    private String gamelocationlng;
    private String gamelocationname;
    private int gamelocationtype;


    public String getGamelocationarea() {
        return gamelocationarea;
    }

    public void setGamelocationarea(String gamelocationarea) {
        this.gamelocationarea = gamelocationarea;
    }

    public int getGamelocationcost() {
        return gamelocationcost;
    }

    public void setGamelocationcost(int gamelocationcost) {
        this.gamelocationcost = gamelocationcost;
    }

    public String getGamelocationcountry() {
        return gamelocationcountry;
    }

    public void setGamelocationcountry(String gamelocationcountry) {
        this.gamelocationcountry = gamelocationcountry;
    }

    public String getGamelocationdistrict() {
        return gamelocationdistrict;
    }

    public void setGamelocationdistrict(String gamelocationdistrict) {
        this.gamelocationdistrict = gamelocationdistrict;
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
