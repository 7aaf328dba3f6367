/*
 * Exposes the base car record's fields under the names the result screen uses and keeps no state
 * of its own; each getter returns one base getter's value.
 */
package com.velvelio.pricing.model.request;

/**
 * A priced car as the result screen names its fields; the body parts by their position.
 */
public class CarInfo extends com.velvelio.common.model.car.CarInfo {
    public long getInquiryTime() {
        return getRequestTime();
    }

    /**
     * Returns the odometer reading, the same value PricingQuery sends as odometer.
     */
    public int getUse() {
        return getOdometer();
    }

    public int getYearBuilt() {
        return getYear();
    }

    /**
     * Returns the insurance value, the one PricingQuery sends as insurance.
     */
    public int getRemainingTimeOfInsurance() {
        return getInsurance();
    }

    public long getOtherAdditionalsPrice() {
        return getOtherAdditionals();
    }

    /**
     * The condition getters read fixed positions of the list that PricingQuery sends in order as
     * parts, so the indices here and there must stay in step.
     */
    public int getFrontLeftFrontCondition() {
        return getCondition(0);
    }

    public int getFrontLeftMidCondition() {
        return getCondition(2);
    }

    public int getFrontLeftBackCondition() {
        return getCondition(3);
    }

    public int getFrontRightFrontCondition() {
        return getCondition(4);
    }

    public int getFrontRightMidCondition() {
        return getCondition(5);
    }

    public int getFrontRightBackCondition() {
        return getCondition(6);
    }

    public int getBackLeftFrontCondition() {
        return getCondition(7);
    }

    public int getBackLeftMidCondition() {
        return getCondition(8);
    }

    public int getBackLeftBackCondition() {
        return getCondition(9);
    }

    public int getBackRightFrontCondition() {
        return getCondition(10);
    }

    public int getBackRightMidCondition() {
        return getCondition(11);
    }

    public int getBackRightBackCondition() {
        return getCondition(12);
    }

    public int getFrontCondition() {
        return getCondition(13);
    }

    public int getBackCondition() {
        return getCondition(14);
    }
}
