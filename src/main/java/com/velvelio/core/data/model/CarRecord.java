/*
 * Holds the inputs of one car pricing as a mutable serializable bean. The fifteen body-part
 * conditions and seven part health values live in two fixed-size arrays. Each named getter and
 * setter reads or writes one fixed slot, and getCondition and getHealth give indexed access to the
 * same slots, so both views always agree. Values are stored as given, with no range check.
 */
package com.velvelio.core.data.model;

import java.io.Serializable;

/**
 * The inputs of one car pricing: the model, its year and state, the condition (ConditionType
 * ordinal) of 15 body parts and the health (0..5) of 7 parts. odometer and otherAdditionals are
 * -1 when not given; requestTime is in seconds.
 */
public class CarRecord implements Serializable {
    /**
     * Fifteen condition slots, all 0 at start, which is the healthy ordinal of ConditionType; slot
     * order is hood, roof, fender, door, grille, trunk, bumper, headlight, mirror, wheel, lamp,
     * glass, side, wing, bonnet.
     */
    final int[] conditions = new int[15];
    /**
     * Seven health slots starting at 5, the top of the 0..5 range, so a part left unset counts as
     * fully healthy; order is engine, gearbox, chassis, suspension, tires, cooler and heater,
     * inner items.
     */
    final int[] health = {5, 5, 5, 5, 5, 5, 5};
    private boolean hasBodyInsurance;
    private long timestamp;
    private int carIndex;
    private int carModelId;
    private int color;
    private int year;
    private int insurance;
    private int insuranceDiscount;
    /**
     * -1 marks that no value was given; 0 would be a real amount, so readers must test for -1
     * rather than zero.
     */
    private long otherAdditionals = -1;
    private long requestTime;
    private int credit;
    private int status;
    /**
     * Starts at -1 for the same reason as otherAdditionals: an odometer reading of 0 is valid, so
     * -1 is the not-given marker.
     */
    private int odometer = -1;

    public boolean hasBodyInsurance() {
        return hasBodyInsurance;
    }

    public void setHasBodyInsurance(boolean hasBodyInsurance) {
        this.hasBodyInsurance = hasBodyInsurance;
    }

    /**
     * Reads any condition slot by index; part must be 0..14 or ArrayIndexOutOfBoundsException is
     * thrown. For example getCondition(14) returns what setBonnetCondition stored.
     */
    public int getCondition(int part) {
        return conditions[part];
    }

    /**
     * Reads a health slot; part must be 0..6, so getHealth(0) equals getEngineHealth. Other
     * indices throw ArrayIndexOutOfBoundsException.
     */
    public int getHealth(int part) {
        return health[part];
    }

    /**
     * The named accessors below map one-to-one onto the condition slots, hood at 0 through bonnet
     * at 14; changing an index here moves the value seen through getCondition.
     */
    public int getHoodCondition() {
        return conditions[0];
    }

    public void setHoodCondition(int condition) {
        conditions[0] = condition;
    }

    public int getRoofCondition() {
        return conditions[1];
    }

    public void setRoofCondition(int condition) {
        conditions[1] = condition;
    }

    public int getFenderCondition() {
        return conditions[2];
    }

    public void setFenderCondition(int condition) {
        conditions[2] = condition;
    }

    public int getDoorCondition() {
        return conditions[3];
    }

    public void setDoorCondition(int condition) {
        conditions[3] = condition;
    }

    public int getGrilleCondition() {
        return conditions[4];
    }

    public void setGrilleCondition(int condition) {
        conditions[4] = condition;
    }

    public int getTrunkCondition() {
        return conditions[5];
    }

    public void setTrunkCondition(int condition) {
        conditions[5] = condition;
    }

    public int getBumperCondition() {
        return conditions[6];
    }

    public void setBumperCondition(int condition) {
        conditions[6] = condition;
    }

    public int getHeadlightCondition() {
        return conditions[7];
    }

    public void setHeadlightCondition(int condition) {
        conditions[7] = condition;
    }

    public int getMirrorCondition() {
        return conditions[8];
    }

    public void setMirrorCondition(int condition) {
        conditions[8] = condition;
    }

    public int getWheelCondition() {
        return conditions[9];
    }

    public void setWheelCondition(int condition) {
        conditions[9] = condition;
    }

    public int getLampCondition() {
        return conditions[10];
    }

    public void setLampCondition(int condition) {
        conditions[10] = condition;
    }

    public int getGlassCondition() {
        return conditions[11];
    }

    public void setGlassCondition(int condition) {
        conditions[11] = condition;
    }

    public int getSideCondition() {
        return conditions[12];
    }

    public void setSideCondition(int condition) {
        conditions[12] = condition;
    }

    public int getWingCondition() {
        return conditions[13];
    }

    public void setWingCondition(int condition) {
        conditions[13] = condition;
    }

    public int getBonnetCondition() {
        return conditions[14];
    }

    public void setBonnetCondition(int condition) {
        conditions[14] = condition;
    }

    /**
     * The health accessors map onto slots 0 to 6 in the same way; nothing clamps a value to 0..5,
     * so callers keep that range.
     */
    public int getEngineHealth() {
        return health[0];
    }

    public void setEngineHealth(int value) {
        health[0] = value;
    }

    public int getGearboxHealth() {
        return health[1];
    }

    public void setGearboxHealth(int value) {
        health[1] = value;
    }

    public int getChassisHealth() {
        return health[2];
    }

    public void setChassisHealth(int value) {
        health[2] = value;
    }

    public int getSuspensionHealth() {
        return health[3];
    }

    public void setSuspensionHealth(int value) {
        health[3] = value;
    }

    public int getTiresHealth() {
        return health[4];
    }

    public void setTiresHealth(int value) {
        health[4] = value;
    }

    public int getCoolerAndHeaterHealth() {
        return health[5];
    }

    public void setCoolerAndHeaterHealth(int value) {
        health[5] = value;
    }

    public int getInnerItemsHealth() {
        return health[6];
    }

    public void setInnerItemsHealth(int value) {
        health[6] = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCarIndex(int carIndex) {
        this.carIndex = carIndex;
    }

    public int getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public int getInsuranceDiscount() {
        return insuranceDiscount;
    }

    public void setInsuranceDiscount(int insuranceDiscount) {
        this.insuranceDiscount = insuranceDiscount;
    }

    public long getOtherAdditionals() {
        return otherAdditionals;
    }

    public void setOtherAdditionals(long otherAdditionals) {
        this.otherAdditionals = otherAdditionals;
    }

    /**
     * requestTime holds seconds per the class contract, so store System.currentTimeMillis() /
     * 1000, not raw milliseconds.
     */
    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOdometer() {
        return odometer;
    }

    public void setOdometer(int odometer) {
        this.odometer = odometer;
    }
}
