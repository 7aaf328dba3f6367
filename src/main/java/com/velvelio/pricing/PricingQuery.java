/*
 * Serialises one pricing form record into a query string made of numeric fields, two comma-joined
 * lists, the client id and the request time.
 */
package com.velvelio.pricing;

import com.velvelio.pricing.model.CarInfo;

import java.util.Locale;

/**
 * Builds the pricing request from the form's record.
 */
public class PricingQuery {

    public static String buildQuery(CarInfo car, String clientId, long requestTime) {
        StringBuilder parts = new StringBuilder();
        // Conditions 0 to 14 are joined by commas in index order, with no trailing comma; the
        // health list follows the same pattern for 7 values.
        for (int i = 0; i < 15; i++)
            parts.append(i > 0 ? "," : "").append(car.getCondition(i));
        StringBuilder health = new StringBuilder();
        for (int i = 0; i < 7; i++)
            health.append(i > 0 ? "," : "").append(car.getHealth(i));
        // Locale.US keeps the digits ASCII whatever the device locale is; clientId is inserted as
        // given.
        return String.format(Locale.US, "model=%d&year=%d&odometer=%d&color=%d&insurance=%d&discount=%d&body=%d"
                        + "&additions=%d&parts=%s&health=%s&client=%s&time=%d",
                car.getCarModelId(), car.getYear(), car.getOdometer(), car.getColor(), car.getInsurance(),
                car.getInsuranceDiscount(), car.hasBodyInsurance() ? 1 : 0, car.getOtherAdditionals(),
                parts, health, clientId, requestTime);
    }
}
