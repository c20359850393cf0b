/*
 * A plain holder for the province, city and area picked in the three-step area choice. The sender
 * fills it through the setters and a receiver reads all three back; any field left unset reads as
 * null.
 */
package zenlabex.football.amateur.event;

import zenlabex.football.amateur.bean.Area;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Province;

/**
 * Sent once the province, city and area steps are done, with all three choices.
 */
public class AreaSelectedEvent {
    private Province province;
    private City city;
    private Area area;

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
