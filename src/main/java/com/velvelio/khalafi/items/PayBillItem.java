/*
 * Immutable pair of a display title and a payment-type code, as given to the constructor.
 */
package com.velvelio.khalafi.items;

/**
 * A way to pay a bill: its title and type, 1 internet, 2 mobile bank.
 */
public class PayBillItem {
    private final String title;
    private final int type;

    public PayBillItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
