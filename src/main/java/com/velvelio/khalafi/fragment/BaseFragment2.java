package com.velvelio.khalafi.fragment;

public abstract class BaseFragment2 extends BaseFragment {
    protected BaseFragment2(String fragmentTag) {
        super(fragmentTag);
    }
}
