/*
 * Lazy singleton for the SMS service numbers: getSmsInfo returns whatever the Account store holds
 * under smsInfo, and defaultSmsInfo, built from the configured gateway for both numbers, is a
 * public fallback for callers.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.KhalafiApplication;
import com.velvelio.khalafi.model.SmsInfo;

/**
 * Holds the SMS service's numbers; the default is the gateway of local.properties.
 */
public class AccountManager {
    private static AccountManager instance;
    private final PrefsStore store = new PrefsStore("Account");
    public SmsInfo defaultSmsInfo = new SmsInfo(KhalafiApplication.smsGateway, KhalafiApplication.smsGateway);

    public static synchronized AccountManager getInstance() {
        if (instance == null)
            instance = new AccountManager();
        return instance;
    }

    public SmsInfo getSmsInfo() {
        return store.load("smsInfo");
    }

    public void setSmsInfo(SmsInfo smsInfo) {
        store.save("smsInfo", smsInfo);
    }
}
