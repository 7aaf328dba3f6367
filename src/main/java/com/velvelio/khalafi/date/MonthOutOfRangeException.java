/*
 * Unchecked exception carrying an optional message; methods that throw it need not declare it.
 */
package com.velvelio.khalafi.date;

public class MonthOutOfRangeException extends RuntimeException {
    public MonthOutOfRangeException() {
    }

    public MonthOutOfRangeException(String message) {
        super(message);
    }
}
