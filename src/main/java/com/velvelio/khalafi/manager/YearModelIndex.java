/*
 * One shared instance that, on each call, scans the whole CarModelCatalog list and collects the
 * ids of cars whose isMadeIn accepts the given year.
 */
package com.velvelio.khalafi.manager;

import com.velvelio.khalafi.data.CarModelCatalog;
import com.velvelio.khalafi.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Which catalogue models were made in a Persian year.
 */
public class YearModelIndex {
    private static final YearModelIndex instance = new YearModelIndex();

    public static YearModelIndex getInstance() {
        return instance;
    }

    public List<Integer> getModelIds(int year) {
        // The ids keep catalogue order; a year with no match gives an empty list, never null.
        List<Integer> ids = new ArrayList<>();
        for (CarInfo car : CarModelCatalog.getInstance().getCars())
            if (car.isMadeIn(year))
                ids.add(car.getId());
        return ids;
    }
}
