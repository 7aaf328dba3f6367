/*
 * Maps the numeric ClassId of a deep link or notification to the fragment class to open. The
 * single instance is built eagerly when the class loads and fills its table once in the
 * constructor; after that the table is only read.
 */
package com.velvelio.khalafi.navigation;

import android.util.SparseArray;

import com.velvelio.khalafi.fragment.ContactFragment;
import com.velvelio.khalafi.fragment.HomeFragment;
import com.velvelio.khalafi.fragment.InsuranceFragment;
import com.velvelio.khalafi.fragment.NegativePointGprsInquiryWebViewFragment;
import com.velvelio.khalafi.fragment.PaymentFragment;
import com.velvelio.khalafi.fragment.PurchaseFragment;
import com.velvelio.khalafi.fragment.SecondHandPricingFragment;
import com.velvelio.khalafi.fragment.SettingsFragment;

/**
 * The screens that a "ClassId" extra of a deep link or notification opens.
 */
public class FragmentClassRegistry {
    private static final FragmentClassRegistry instance = new FragmentClassRegistry();
    private final SparseArray<Class<?>> classes = new SparseArray<>();

    public static FragmentClassRegistry getInstance() {
        return instance;
    }

    private FragmentClassRegistry() {
        classes.put(5, SecondHandPricingFragment.class);
        classes.put(9, PaymentFragment.class);
        classes.put(10, NegativePointGprsInquiryWebViewFragment.class);
        classes.put(17, SettingsFragment.class);
        classes.put(20, HomeFragment.class);
        classes.put(22, PurchaseFragment.class);
        classes.put(23, ContactFragment.class);
        classes.put(24, InsuranceFragment.class);
    }

    /**
     * @return the fragment class of the id, or null when the id is unknown
     */
    public Class<?> getFragmentClass(int classId) {
        // SparseArray.get returns null for a missing key: 20 gives HomeFragment and 6 gives null,
        // so callers must handle null.
        return classes.get(classId);
    }
}
