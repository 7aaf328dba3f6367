/*
 * Shows an external inquiry page in a WebView and fills the license number of the bill selected in
 * MainActivity into its form. onCreateView takes the selected index, binds the views and calls
 * loadPage. loadPage configures the WebView and loads the page; after each finished load it
 * scrolls to the form field, fills it through injected JavaScript and consumes ad credit.
 * onBillIdChanged refills the field when the selection changes, and handleBack walks back through
 * the WebView history before deferring to the parent.
 */
package com.velvelio.khalafi.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.model.BillIdentity;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.ui.toast.Toaster;

public class NegativePointGprsInquiryWebViewFragment extends AbstractVideoAdFragment implements BillIdListener {
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.wait)
    View wait;
    @Bind(R.id.url)
    View urlTV;
    /**
     * Bill whose license number is injected into the page.
     */
    BillIdentity inquiryData;
    private int selectedIndex;

    public NegativePointGprsInquiryWebViewFragment() {
        super("NegativePointGprsInquiryWebViewFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.string.negative_point_gprs_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_negative_point_gprs_web_view, container, false);
        // The host activity must be MainActivity. Its currentId is read before binding, and
        // loadPage uses it.
        selectedIndex = ((MainActivity) getActivity()).currentId;
        ButterKnife.bind(this, rootView);
        hideUrl();
        loadPage();
        return rootView;
    }

    private void hideUrl() {
        urlTV.setVisibility(View.GONE);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the escapes added next are not doubled again. For
        // example, O'Neil becomes O\'Neil, and a null value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void loadPage() {
        inquiryData = BillManager.getInstance().getBill(selectedIndex);
        if (inquiryData.getLicenseNumber() == null) inquiryData.setLicenseNumber("");
        Toaster.show(getString(R.string.loading));

        wait.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setAllowFileAccess(false);

        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setAllowContentAccess(true);
        }

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSupportZoom(true);

        webView.loadUrl("http://estelam.rahvar120.ir/?pageid=395");

        // After each load, the indicator is hidden and two scripts run in the page. One scrolls to
        // the element with id shomare_govahiname, and the other sets its value to the escaped
        // license number.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wait.setVisibility(View.GONE);
                webView.loadUrl("javascript: (function() {document.getElementById('shomare_govahiname').scrollIntoView();}) ();");
                webView.loadUrl("javascript: (function() {document.getElementById('shomare_govahiname').value= '" + escapeJs(inquiryData.getLicenseNumber()) + "';}) ();");
                consumeAdCredit(6);
            }
        });
    }

    @Override
    int getAdInterval() {
        // Returns the same count that is passed to consumeAdCredit when a page finishes.
        return 6;
    }

    @Override
    public boolean handleBack() {
        // A null current URL never matches the result URL, so it counts as any other page. On the
        // result page, or with no history, back goes to the parent handler.
        if (!AppSettings.getInstance().getNegativePointResultUrl("http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2371666").equalsIgnoreCase(webView.getUrl()) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
            return super.handleBack();
    }

    @Override
    public void onBillIdChanged(int id) {
        // The same index is ignored. A new one steps back one page and refills the field. As in
        // loadPage, a null license is stored as "".
        if (selectedIndex != id) {
            selectedIndex = id;
            inquiryData = BillManager.getInstance().getBill(selectedIndex);
            if (inquiryData.getLicenseNumber() == null) inquiryData.setLicenseNumber("");

            if (webView.canGoBack()) webView.goBack();
            webView.loadUrl("javascript: (function() {document.getElementById('shomare_govahiname').value= '" + escapeJs(inquiryData.getLicenseNumber()) + "';}) ();");
        }
    }

}
