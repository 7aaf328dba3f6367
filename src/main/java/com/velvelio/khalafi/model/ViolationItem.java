/*
 * Wraps one result-page row as a map from cell class name to text, with typed getters that turn a
 * missing key into an empty string, so none of them returns null. The map passed in is kept by
 * reference, and only the selected flag can change here.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;
import java.util.Map;

/**
 * One violation of a web inquiry. Its fields are the result page's columns; amount is -1 when
 * the page gives none.
 */
public class ViolationItem implements Serializable {
    private final long id;
    private final Map<String, String> fields;
    private boolean selected;

    public ViolationItem(long id, Map<String, String> fields) {
        this.id = id;
        this.fields = fields;
    }

    /**
     * A missing key and a key mapped to null both give "".
     */
    private String field(String name) {
        String value = fields.get(name);
        return value != null ? value : "";
    }

    public long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAmount() {
        // Only a plain digit string parses: "12000" gives 12000, while "12,000", "" or a missing
        // amount give -1. InquiryLoader counts -1 as 0 toward the total.
        return field("amount").matches("\\d+") ? Integer.parseInt(field("amount")) : -1;
    }

    public String getTitle() {
        return field("title");
    }

    public String getType() {
        return field("type");
    }

    public String getDescription() {
        return field("description");
    }

    public String getCode() {
        return field("code");
    }

    public String getCity() {
        return field("city");
    }

    public String getPlace() {
        return field("place");
    }

    public String getLocation() {
        // Joins city and place with one space, so two empty fields give " ".
        return getCity() + " " + getPlace();
    }

    public String getDate() {
        return field("date");
    }

    public String getPaperId() {
        // InquiryLoader fills the "paper" key from the row's checkbox attribute, not from a cell
        // class.
        return field("paper");
    }

    public String getBillNumber() {
        return field("bill");
    }
}
