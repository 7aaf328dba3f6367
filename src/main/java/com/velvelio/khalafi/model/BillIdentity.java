/*
 * Serializable car profile keyed by a fixed id. The name and the three inquiry numbers can change:
 * the barcode, VIN and licence start as empty strings, and SettingsFragment edits and saves them.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * One car profile: its name and the numbers the inquiries use.
 */
public class BillIdentity implements Serializable {
    private final int profileId;
    private String name;
    private String identifier = "";
    private String licenseNumber = "";
    private String vin = "";
    /**
     * Nothing in this class assigns it, so it stays 0.
     */
    private int carModelId;

    public BillIdentity(int profileId, String name) {
        this.profileId = profileId;
        this.name = name;
    }

    /**
     * Minutes since the start of the week (Sunday 00:00), e.g. Saturday 19:00 gives 8340.
     */
    public static int toWeekMinute(int dayOfWeek, int hour, int minute) {
        // Days count from 1: day 1 at 00:00 gives 0; day 2 at 08:30 gives ((1 × 24) + 8) × 60 + 30
        // = 1950; day 7 at 23:59 gives 10079.
        return ((dayOfWeek - 1) * 24 + hour) * 60 + minute;
    }

    public int getProfileId() {
        return profileId;
    }

    /**
     * getProfileId, getId and getCarId all return the same id, the last one widened to long.
     */
    public int getId() {
        return profileId;
    }

    public long getCarId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The 8-digit barcode of the car's card.
     */
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getCarModelId() {
        return carModelId;
    }
}
