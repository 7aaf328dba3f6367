/*
 * Models one body panel of the pricing form as two independent flags, painted and replaced, and
 * converts them to and from ConditionType. The constructor splits a condition into the flags, the
 * toggle and drop methods change one flag each, and getCondition joins them again.
 */
package com.velvelio.khalafi.model;

import com.velvelio.core.data.model.ConditionType;

/**
 * A body part of the pricing form: its paint state (healthy or painted) and whether it was
 * replaced.
 */
public class PaintItem {
    private final int label;
    private boolean painted;
    private boolean replaced;

    public PaintItem(int label, ConditionType condition) {
        this.label = label;
        // paintOrSmooth sets painted only, replaced sets replaced only, and paintedAndReplaced
        // sets both. Any other condition sets neither flag and reads back as healthy.
        painted = condition == ConditionType.paintOrSmooth || condition == ConditionType.paintedAndReplaced;
        replaced = condition == ConditionType.replaced || condition == ConditionType.paintedAndReplaced;
    }

    public int getLabel() {
        return label;
    }

    public boolean isPainted() {
        return painted;
    }

    public boolean isReplaced() {
        return replaced;
    }

    /**
     * Toggles rather than counts: two calls restore the painted flag.
     */
    public void incrementState() {
        painted = !painted;
    }

    public void dropState() {
        painted = false;
    }

    public void incrementReplaced() {
        replaced = !replaced;
    }

    public void dropReplaced() {
        replaced = false;
    }

    /**
     * Both flags give paintedAndReplaced, one flag gives replaced or paintOrSmooth, and none gives
     * healthy. For example, toggling painted on a replaced panel turns replaced into
     * paintedAndReplaced.
     */
    public ConditionType getCondition() {
        if (painted && replaced)
            return ConditionType.paintedAndReplaced;
        return replaced ? ConditionType.replaced : painted ? ConditionType.paintOrSmooth : ConditionType.healthy;
    }
}
