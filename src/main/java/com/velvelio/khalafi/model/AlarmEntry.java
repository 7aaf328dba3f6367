/*
 * Profile type that only passes its id and name to BillIdentity and adds nothing.
 */
package com.velvelio.khalafi.model;

/**
 * A profile as the drawer's spinner and the weekly alarms list it.
 */
public class AlarmEntry extends BillIdentity {
    public AlarmEntry(int profileId, String name) {
        super(profileId, name);
    }
}
