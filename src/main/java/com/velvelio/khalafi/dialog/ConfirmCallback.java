/*
 * Gives every dialog event an empty default, so a caller overrides only the events its own dialog
 * sends.
 */
package com.velvelio.khalafi.dialog;

/**
 * What a dialog reports back; each dialog calls the methods that fit it.
 */
public abstract class ConfirmCallback {
    public void onTextEntered(String text) {
    }

    public void onResult(String result) {
    }

    public void onCancel() {
    }

    public void onRateRequested(String from) {
    }

    public void onDismiss() {
    }
}
