/*
 * Callback receiving the chosen province, city and county names.
 */
package com.bradeno.corelib.customerui.address;

public interface IAddress {
    void address(String province, String city, String county);
}
