/*
 * Renames the pricing core's car getters for the printable result; every method returns one
 * inherited value unchanged, with no conversion or range check.
 */
package com.velvelio.common.model.car;

/**
 * A priced car as the printable result names its fields.
 */
public class CarInfo extends com.velvelio.pricing.core.model.CarInfo {
    public int getModelId() {
        return getCarModelId();
    }

    /**
     * No conversion happens here, so the unit is whatever getRequestTime holds.
     */
    public long getDateSeconds() {
        return getRequestTime();
    }

    /**
     * Usage is the inherited odometer value, passed on unchanged.
     */
    public int getUsage() {
        return getOdometer();
    }

    public int getColorIndex() {
        return getColor();
    }

    /**
     * Returns getYear unchanged; no calendar conversion happens here.
     */
    public int getYearBuiltShamsi() {
        return getYear();
    }

    public int getInsuranceRemainingIndex() {
        return getInsurance();
    }

    public int getInsuranceDiscountIndex() {
        return getInsuranceDiscount();
    }

    /**
     * The seven health getters read getHealth slots 0 to 6 in the order written, engine first and
     * inner items last.
     */
    public int getEngineCondition() {
        return getHealth(0);
    }

    public int getGearboxCondition() {
        return getHealth(1);
    }

    public int getChassisCondition() {
        return getHealth(2);
    }

    public int getSuspensionCondition() {
        return getHealth(3);
    }

    public int getTiresCondition() {
        return getHealth(4);
    }

    public int getCoolerCondition() {
        return getHealth(5);
    }

    public int getInnerItemsCondition() {
        return getHealth(6);
    }

    /**
     * getConditionN reads getCondition slot N-1, so getCondition1 is slot 0 and getCondition15 is
     * slot 14; all fifteen slots are covered.
     */
    public int getCondition1() {
        return getCondition(0);
    }

    public int getCondition2() {
        return getCondition(1);
    }

    public int getCondition3() {
        return getCondition(2);
    }

    public int getCondition4() {
        return getCondition(3);
    }

    public int getCondition5() {
        return getCondition(4);
    }

    public int getCondition6() {
        return getCondition(5);
    }

    public int getCondition7() {
        return getCondition(6);
    }

    public int getCondition8() {
        return getCondition(7);
    }

    public int getCondition9() {
        return getCondition(8);
    }

    public int getCondition10() {
        return getCondition(9);
    }

    public int getCondition11() {
        return getCondition(10);
    }

    public int getCondition12() {
        return getCondition(11);
    }

    public int getCondition13() {
        return getCondition(12);
    }

    public int getCondition14() {
        return getCondition(13);
    }

    public int getCondition15() {
        return getCondition(14);
    }
}
