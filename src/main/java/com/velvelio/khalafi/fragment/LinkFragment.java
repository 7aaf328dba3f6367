/*
 * Screen with one button that opens the inquiry site in an outside app through an ACTION_VIEW
 * intent. Its toolbar title is old_method_inquiry.
 */
package com.velvelio.khalafi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.util.AppSettings;

/**
 * The inquiry the old way: the police site opens in the browser.
 */
public class LinkFragment extends BaseFragment {

    public LinkFragment() {
        super("LinkFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.string.old_method_inquiry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_link, container, false);
        findViewById(R.id.open_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address comes from AppSettings.getInquiryUrl, which receives the built-in
                // site address as its argument.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.getInstance()
                        .getInquiryUrl("http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2371666"))));
            }
        });
        return rootView;
    }
}
