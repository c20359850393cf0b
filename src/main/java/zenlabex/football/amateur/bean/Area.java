package zenlabex.football.amateur.bean;

/**
 * A row of the Areas table in area.db (see AreaDao): a district and the city it belongs to.
 */
public class Area {

    private int pk;
    private String areaid;
    private String area;
    private String cityid;

    // Called by AreaDao.readEntity in column order.
    public Area(int pk, String areaid, String area, String cityid) {
        this.pk = pk;
        this.areaid = areaid;
        this.area = area;
        this.cityid = cityid;
    }

    public Area() {
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
