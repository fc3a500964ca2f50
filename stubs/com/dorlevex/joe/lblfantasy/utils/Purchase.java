/*
 * Stand-in for an in-app billing purchase: the product it was for.
 */
package com.dorlevex.joe.lblfantasy.utils;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
