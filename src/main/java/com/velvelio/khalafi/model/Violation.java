/*
 * Adapts a fines-table row to the items-package ViolationItem. The code is passed as decimal text
 * and the three fines in order (big city, other city, village), and the description is read back
 * through getTitle.
 */
package com.velvelio.khalafi.model;

import com.velvelio.khalafi.items.ViolationItem;

/**
 * A row of the fines table: the code, the description and the fines of the three columns.
 */
public class Violation extends ViolationItem {
    public Violation(int code, String description, String bigCity, String otherCity, String village) {
        super(String.valueOf(code), description, bigCity, otherCity, village);
    }

    public String getDescription() {
        return getTitle();
    }
}
