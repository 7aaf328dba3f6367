/*
 * Pairs the pricing service's PriceInfo with the request it came from and the model id it was
 * priced as. The row id and the asked car are filled in afterwards by attach, so before that getId
 * is 0 and getCarInfo is null.
 */
package com.velvelio.khalafi.model;

import com.velvelio.pricing.model.request.CarInfo;
import com.velvelio.pricing.model.response.PriceInfo;

import java.io.Serializable;

/**
 * One priced possibility of an inquiry: the car as asked, priced as a model.
 */
public class InquiryResult implements Serializable {
    int id;
    final long requestSeqId;
    final int modelId;
    /**
     * This is the pricing library's request CarInfo, not the catalogue CarInfo of this package.
     */
    CarInfo carInfo;
    private final PriceInfo priceInfo;

    public InquiryResult(long requestSeqId, int modelId, PriceInfo priceInfo) {
        this.requestSeqId = requestSeqId;
        this.modelId = modelId;
        this.priceInfo = priceInfo;
    }

    public int getId() {
        return id;
    }

    public long getRequestSeqId() {
        return requestSeqId;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /**
     * Gives the stored row its id and the car it was asked for, priced as its model.
     */
    public void attach(int id, CarInfo asked) {
        // asked is changed in place: its car model id becomes this result's modelId, so the
        // caller's object now describes the priced model too.
        this.id = id;
        asked.setCarModelId(modelId);
        this.carInfo = asked;
    }
}
