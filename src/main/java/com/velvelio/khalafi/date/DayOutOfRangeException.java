/*
 * Unchecked exception with an optional message, so throwing methods need no throws clause.
 */
package com.velvelio.khalafi.date;

public class DayOutOfRangeException extends RuntimeException {
    public DayOutOfRangeException() {
    }

    public DayOutOfRangeException(String message) {
        super(message);
    }
}
