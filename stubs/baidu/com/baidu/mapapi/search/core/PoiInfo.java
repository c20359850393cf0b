// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core.PoiInfo): one point of interest.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
    public String address;
}
