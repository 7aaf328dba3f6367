/*
 * Holds an int amount fixed at construction and returns it unchanged.
 */
package com.velvelio.khalafi.model;

public class Balance {
    private final int amount;

    public Balance(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
