// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult): result of a
// forward geocode. The app asks only for reverse geocodes, so this carries nothing.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
