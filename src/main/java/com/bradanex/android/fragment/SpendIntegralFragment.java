package com.bradanex.android.fragment;

/**
 * The "spent" tab of the points screen (IntegralActivity): the same list as the "earned" tab,
 * filled with the spending records through setObjs and notifityView.
 */
public class SpendIntegralFragment extends GetIntegralFragment {
}
