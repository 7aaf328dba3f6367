/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.velvelio.khalafi.date;

public abstract class AbstractDate {
}
