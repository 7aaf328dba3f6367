/*
 * Adds the brand, which is looked up in CarModelCatalog by the car's model id on every call.
 */
package com.velvelio.pricing.core.model;

import com.velvelio.core.data.model.CarRecord;
import com.velvelio.khalafi.data.CarModelCatalog;

/**
 * A priced car as the inquiry list sees it.
 */
public class CarInfo extends CarRecord {
    public int getBrandId() {
        return CarModelCatalog.getInstance().getCar(getCarModelId()).getBrandId();
    }
}
