/*
 * One shared instance reached through getInstance; prepare takes no action, so calling it before a
 * read changes nothing.
 */
package com.velvelio.khalafi.manager;

/**
 * Readies the fines table's decoding before the table is read. The table's key material is not
 * part of this build (see the README), so there is nothing to ready.
 */
public class ViolationManager {
    private static final ViolationManager instance = new ViolationManager();

    public static ViolationManager getInstance() {
        return instance;
    }

    public void prepare() {
    }
}
