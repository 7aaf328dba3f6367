/*
 * Holds an immutable push message: the notification title and text, the intent action to open, and
 * four alert texts that PushReceiver forwards as intent extras. Any value may be null, since
 * PushReceiver reads each absent key as null. A null action opens the home screen and a null title
 * is replaced by the app name.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * A push message: its notification text, the app action it opens and the alert shown there.
 */
public class PushData implements Serializable {
    private final String title;
    private final String message;
    private final String action;
    private final String alertTitle;
    private final String alertMsg;
    private final String alertBtnText;
    private final String alertLink;

    public PushData(String title, String message, String action, String alertTitle, String alertMsg, String alertBtnText, String alertLink) {
        this.title = title;
        this.message = message;
        this.action = action;
        this.alertTitle = alertTitle;
        this.alertMsg = alertMsg;
        this.alertBtnText = alertBtnText;
        this.alertLink = alertLink;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public String getAlertBtnText() {
        return alertBtnText;
    }

    public String getAlertLink() {
        return alertLink;
    }
}
