package zenlabex.football.amateur.event;

import zenlabex.football.amateur.bean.City;

/**
 * Sent by the single-city picker with the chosen city.
 */
public class CitySelectedEvent {
    private City city;

    public CitySelectedEvent(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }
}
