/*
 * Body-part states whose ordinals 0 to 3 are the stored values, so reordering the constants
 * changes their meaning.
 */
package com.velvelio.core.data.model;

/**
 * The state of a body part; the form stores its ordinal.
 */
public enum ConditionType {
    healthy, paintOrSmooth, replaced, paintedAndReplaced
}
