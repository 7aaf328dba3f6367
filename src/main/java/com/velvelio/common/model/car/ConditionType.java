package com.velvelio.common.model.car;

/**
 * The state of a body part; the form stores its ordinal.
 */
public enum ConditionType {
    healthy, paintOrSmooth, replaced, paintedAndReplaced
}
