/*
 * Callback that receives the id of the newly chosen profile.
 */
package com.velvelio.khalafi.listener;

public interface BillIdListener {
    void onBillIdChanged(int billId);
}
