// Stand-in data for the Baidu SDKs: the small list of places that the stand-in geocoder, location
// client and map answer from. Province, city and district names are the administrative names of
// the app's area.db (广东省 440000 / 广州市 440100, 四川省 510000 / 成都市 510100 and their
// districts); coordinates are approximate.
package com.baidu.mapapi.search.geocode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    /**
     * Farthest distance, in km, at which a point still belongs to the nearest place's city.
     */
    private static final double CITY_RADIUS_KM = 60;

    public static final class Place {
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String district;
        /**
         * Baidu's own city code (not the administrative code).
         */
        public final String baiduCityCode;

        Place(String name, String address, double latitude, double longitude, String province,
              String city, String district, String baiduCityCode) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province;
            this.city = city;
            this.district = district;
            this.baiduCityCode = baiduCityCode;
        }
    }

    public static final List<Place> ALL = Collections.unmodifiableList(Arrays.asList(
            new Place("天河体育中心", "广州市天河区天河路299号", 23.1427, 113.3246, "广东省", "广州市", "天河区", "257"),
            new Place("天河公园", "广州市天河区员村二横路", 23.1276, 113.3672, "广东省", "广州市", "天河区", "257"),
            new Place("广东奥林匹克体育中心", "广州市天河区奥体路", 23.1379, 113.4142, "广东省", "广州市", "天河区", "257"),
            new Place("越秀山体育场", "广州市越秀区应元路", 23.1398, 113.2661, "广东省", "广州市", "越秀区", "257"),
            new Place("广州塔", "广州市海珠区阅江西路222号", 23.1066, 113.3245, "广东省", "广州市", "海珠区", "257"),
            new Place("广州大学城体育中心", "广州市番禺区大学城中环西路", 23.0577, 113.3887, "广东省", "广州市", "番禺区", "257"),
            new Place("双流体育中心", "成都市双流区东升街道", 30.5746, 103.9253, "四川省", "成都市", "双流区", "75"),
            new Place("成都双流国际机场", "成都市双流区机场路", 30.5785, 103.9471, "四川省", "成都市", "双流区", "75"),
            new Place("四川大学望江校区", "成都市武侯区一环路南一段24号", 30.6302, 104.0836, "四川省", "成都市", "武侯区", "75"),
            new Place("春熙路", "成都市锦江区春熙路", 30.6570, 104.0800, "四川省", "成都市", "锦江区", "75")
    ));

    private Places() {
    }

    /**
     * Distance in km between two points.
     */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The place nearest to the point, or null when none is within a city's reach.
     */
    public static Place nearest(double latitude, double longitude) {
        List<Place> sorted = byDistance(latitude, longitude);
        Place place = sorted.get(0);
        return distanceKm(latitude, longitude, place.latitude, place.longitude) <= CITY_RADIUS_KM ? place : null;
    }

    /**
     * The places of the given city, nearest to the point first.
     */
    public static List<Place> inCityByDistance(String city, double latitude, double longitude) {
        List<Place> result = new ArrayList<>();
        for (Place place : byDistance(latitude, longitude)) {
            if (place.city.equals(city)) {
                result.add(place);
            }
        }
        return result;
    }

    private static List<Place> byDistance(final double latitude, final double longitude) {
        List<Place> sorted = new ArrayList<>(ALL);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place o1, Place o2) {
                return Double.compare(distanceKm(latitude, longitude, o1.latitude, o1.longitude),
                        distanceKm(latitude, longitude, o2.latitude, o2.longitude));
            }
        });
        return sorted;
    }
}
