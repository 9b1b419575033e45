// Stand-in for Baidu location SDK's address of a fix (BDLocation.getAddress()): the parts the app reads.
package com.baidu.location;

public class Address {

    public final String city;
    public final String district;
    public final String address;

    public Address(String city, String district, String address) {
        this.city = city;
        this.district = district;
        this.address = address;
    }
}
