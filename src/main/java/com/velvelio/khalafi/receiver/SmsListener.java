/*
 * Declares one callback for each kind of SMS reply: violation, negative point and bill.
 */
package com.velvelio.khalafi.receiver;

/**
 * Told of SMS inquiry replies; id is the profile the reply belongs to.
 */
public interface SmsListener {
    void onViolationReceived(int id);

    void onNegativePointReceived(int id);

    void onBillReceived(int id);
}
