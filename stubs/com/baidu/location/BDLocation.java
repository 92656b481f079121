// Stand-in for the Baidu location SDK's location fix.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Fixed 0 here, whereas Baidu's SDK reports the fix's accuracy radius.
     */
    public float getRadius() {
        return 0;
    }

    public String getAddrStr() {
        return address.address;
    }

    public Address getAddress() {
        return address;
    }
}
