/*
 * Fragment hook for back presses, returning whether the fragment consumed the press.
 */
package com.velvelio.khalafi.callback;

public interface BackHandlingFragment {
    /**
     * @return true when the back press was used up
     */
    boolean handleBack();
}
