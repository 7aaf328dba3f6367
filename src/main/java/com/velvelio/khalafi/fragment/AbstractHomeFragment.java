package com.velvelio.khalafi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.listener.BillIdListener;

/**
 * The home screen of the profile chosen in the drawer: the SMS inquiry, the banner of its last
 * reply and the update row.
 */
public abstract class AbstractHomeFragment extends BaseFragment2 implements BillIdListener {

    @Bind(R.id.violation_inquiry_sms)
    Button violationInquiryViaSmsDefault;
    @Bind(R.id.swipe_layout)
    View swipeL;
    @Bind(R.id.banner_container)
    View mContainer;
    @Bind(R.id.delete)
    View delete;
    @Bind(R.id.date_tv)
    TextView dateTV;
    @Bind(R.id.count_tv)
    TextView countTV;
    @Bind(R.id.amount_tv)
    TextView amountTV;
    @Bind(R.id.extra_line_tv)
    TextView extraLineTV;
    @Bind(R.id.update)
    View updateTV;

    int selectedIndex;
    boolean smsPending;

    protected AbstractHomeFragment(String fragmentTag) {
        super(fragmentTag);
    }

    abstract void initSubclassViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        selectedIndex = ((MainActivity) getActivity()).currentId;
        initSubclassViews();
        refreshWeekly();
        return rootView;
    }

    public void refreshWeekly() {
    }

    @Override
    public void onBillIdChanged(int billId) {
        selectedIndex = billId;
        initSubclassViews();
        refreshWeekly();
    }
}
