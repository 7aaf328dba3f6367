/*
 * One shared instance reached through getInstance; refresh takes no action, so calling it at any
 * time has no effect.
 */
package com.velvelio.khalafi.manager;

/**
 * Renews the negative-point table's decoding before the table is read again. The table's key
 * material is not part of this build (see the README), so there is nothing to renew.
 */
public class AppSession {
    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    public void refresh() {
    }
}
