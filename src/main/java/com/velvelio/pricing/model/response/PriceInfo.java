/*
 * Adds getModelName, which returns the base record's model text, to the base price record.
 */
package com.velvelio.pricing.model.response;

public class PriceInfo extends com.velvelio.common.model.price.PriceInfo {
    public PriceInfo(long estimatedPrice, String model) {
        super(estimatedPrice, model);
    }

    public String getModelName() {
        return getModel();
    }
}
