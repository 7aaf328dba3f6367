/*
 * Unchecked exception with an optional message, needing no throws declaration by callers.
 */
package com.velvelio.khalafi.date;

public class YearOutOfRangeException extends RuntimeException {
    public YearOutOfRangeException() {
    }

    public YearOutOfRangeException(String message) {
        super(message);
    }
}
