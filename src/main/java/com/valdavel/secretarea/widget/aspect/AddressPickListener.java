/*
 * Receives the province and city names chosen in the address dialog.
 */
package com.valdavel.secretarea.widget.aspect;

public interface AddressPickListener {
    void onAddressPicked(String provinceName, String cityName);
}
