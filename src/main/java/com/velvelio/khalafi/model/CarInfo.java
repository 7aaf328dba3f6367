/*
 * Holds one catalogue car model: its brand, maker name and an inclusive range of production years,
 * all fixed at construction. isMadeIn is the only logic, a range test on those years.
 */
package com.velvelio.khalafi.model;

/**
 * A car model of the catalogue: its id, brand and name.
 */
public class CarInfo {
    private final int id;
    private final int brandId;
    private final String company;
    private final String name;
    final int fromYear;
    final int toYear;

    public CarInfo(int id, int brandId, String company, String name, int fromYear, int toYear) {
        this.id = id;
        this.brandId = brandId;
        this.company = company;
        this.name = name;
        this.fromYear = fromYear;
        this.toYear = toYear;
    }

    public int getId() {
        return id;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    /**
     * Whether the model was made in the Persian year.
     */
    public boolean isMadeIn(int year) {
        // Both bounds are inclusive. With fromYear 1390 and toYear 1395, year 1395 gives true and
        // 1396 gives false. If fromYear is greater than toYear, no year matches.
        return fromYear <= year && year <= toYear;
    }
}
