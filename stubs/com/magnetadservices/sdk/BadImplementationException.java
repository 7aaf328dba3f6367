// Stand-in for the Magnet ad SDK's error for a wrongly built native ad view.
package com.magnetadservices.sdk;

public class BadImplementationException extends Exception {
    public BadImplementationException(String message) {
        super(message);
    }
}
