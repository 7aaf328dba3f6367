// Stand-in for the app store's in-app billing (a billing service is not rebuilt): every
// purchase answers unpaid. Only a test may call setPaidForTest to have purchases answer paid.
package com.velvelio.khalafi.billing;

public class StoreBilling {
    private static boolean paid;

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /**
     * @return true when the store reports the product paid
     */
    public static boolean purchase(String sku) {
        return paid;
    }
}
