/*
 * Adapts a negative-point table row to NomreManfiItem by passing the code as decimal text and
 * reading code and description back through the base class's getters.
 */
package com.velvelio.khalafi.model;

import com.velvelio.khalafi.items.NomreManfiItem;

/**
 * A row of the negative-point table: the code, the description, the points and the penalty.
 */
public class NegativePointRow extends NomreManfiItem {
    public NegativePointRow(int code, String description, String point, String penalty) {
        super(String.valueOf(code), description, point, penalty);
    }

    public int getCode() {
        // Parses getRow() as an int. The constructor handed the code over as decimal text, for
        // example 1045 as "1045".
        return Integer.parseInt(getRow());
    }

    public String getDescription() {
        return getTitle();
    }
}
