/*
 * Describes one shop offer with fixed text, prices and sku. Only the selected flag can change
 * after construction.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * An item of the shop: its text, price, discounted price and the store's product id (sku).
 */
public class PurchaseItem implements Serializable {
    private final String details;
    private final int price;
    private final int discountPrice;
    private boolean selected;
    /**
     * Final, so an item keeps the sku it was built with.
     */
    private final String sku;

    public PurchaseItem(String details, int price, int discountPrice, boolean selected, String sku) {
        this.details = details;
        this.price = price;
        this.discountPrice = discountPrice;
        this.selected = selected;
        this.sku = sku;
    }

    public String getDetails() {
        return details;
    }

    public int getPrice() {
        return price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSku() {
        return sku;
    }
}
