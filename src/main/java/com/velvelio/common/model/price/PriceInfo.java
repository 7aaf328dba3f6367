/*
 * Immutable, serializable pair of an estimated price and the model name it was priced as; both
 * fields are set once in the constructor and only read afterward.
 */
package com.velvelio.common.model.price;

import java.io.Serializable;

/**
 * The estimated price of a car and the name of the model it was priced as.
 */
public class PriceInfo implements Serializable {
    private final long estimatedPrice;
    private final String model;

    public PriceInfo(long estimatedPrice, String model) {
        this.estimatedPrice = estimatedPrice;
        this.model = model;
    }

    public long getEstimatedPrice() {
        return estimatedPrice;
    }

    public String getModel() {
        return model;
    }
}
