/*
 * Runs one purchase on creation with no layout and finishes at once: it reads the ShoppingItem
 * extra, asks StoreBilling to buy its sku, and only on success credits coins and records the
 * purchase.
 */
package com.velvelio.khalafi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velvelio.khalafi.billing.StoreBilling;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.fragment.PurchaseFragment;
import com.velvelio.khalafi.model.PurchaseItem;

/**
 * Buys the "ShoppingItem" through the store. When the store reports it paid, the coins that the
 * item's sku names (e.g. "coins_50") are added and the result is RESULT_OK.
 */
public class IAPActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseItem item = (PurchaseItem) getIntent().getSerializableExtra("ShoppingItem");
        // A missing extra or a false result from StoreBilling.purchase both give RESULT_CANCELED
        // without touching coins.
        if (item != null && StoreBilling.purchase(item.getSku())) {
            // Every non-digit is removed, so sku "coins_50" becomes "50" and adds 50 coins to the
            // current balance.
            int coins = Integer.parseInt(item.getSku().replaceAll("\\D", ""));
            CreditManager.getInstance().setCoins(CreditManager.getInstance().getCoins() + coins);
            PurchaseFragment.recordPurchase(coins, this);
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
