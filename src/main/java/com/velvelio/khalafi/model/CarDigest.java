/*
 * Wraps an InquiryResult for a list row. The id and sequence id are read straight from the result.
 */
package com.velvelio.khalafi.model;

import com.velvelio.khalafi.data.CarModelCatalog;

/**
 * A line of the inquiry list: a result's car name and price.
 */
public class CarDigest {
    private final InquiryResult result;

    public CarDigest(InquiryResult result) {
        this.result = result;
    }

    public int getId() {
        return result.getId();
    }

    public long getRequestSeqId() {
        return result.getRequestSeqId();
    }

    public String getName() {
        // The name is looked up in CarModelCatalog on every call by the result's car model id.
        return CarModelCatalog.getInstance().getCarModel(result.getCarInfo().getCarModelId()).getName();
    }

    public long getPrice() {
        return result.getPriceInfo().getEstimatedPrice();
    }
}
