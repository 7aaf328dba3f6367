package com.velvelio.khalafi.fragment;

/**
 * Where leaving the negative-point table leads: the home screen.
 */
public class FallbackFragment extends HomeFragment {
}
