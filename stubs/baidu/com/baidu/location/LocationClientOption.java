// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how a
// LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;

    /**
     * Whether fixes carry the address (the city).
     */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
