/*
 * Shows an inquiry web page inside a WebView and fills in the identifier of the bill selected in
 * MainActivity. onCreateView reads the current bill id, binds the views and calls setupWebView,
 * which configures the WebView and calls loadInquiryPage. loadInquiryPage also fills the token
 * arrays that onPageFinished uses to tell the form page from the result page before injecting
 * JavaScript. handleBack walks the WebView history before leaving, and onBillIdChanged refills the
 * form when another bill is picked.
 */
package com.velvelio.khalafi.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.model.BillIdentity;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.ui.toast.Toaster;

public abstract class AbstractVioGprsInquiryFragment extends AbstractVideoAdFragment implements BillIdListener {

    /**
     * Pieces of the result URL split on '='. Only the last piece, the text after the final '=', is
     * matched, both in onPageFinished and in handleBack.
     */
    String[] errorTokens;

    /**
     * The same split applied to the inquiry URL; its last piece marks the form page whose input
     * receives the bill identifier.
     */
    String[] successTokens;
    BillIdentity billInfo;
    /**
     * Id of the bill whose identifier is injected; onBillIdChanged compares against it to skip
     * repeated ids.
     */
    int selectedBillId;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.wait)
    View wait;

    @Bind(R.id.prettyViewContainer)
    View prettyViewContainer;

    @Bind(R.id.webViewContainer)
    View webViewContainer;

    @Bind(R.id.urlTV)
    TextView urlTV;

    public AbstractVioGprsInquiryFragment(String tag) {
        super(tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gprs_in_browser, container, false);

        // Read before setupWebView, because setupWebView looks the bill up by this id.
        selectedBillId = ((MainActivity) getActivity()).currentId;

        // Binding must come before showWebContainer and setupWebView, which both use the bound
        // views.
        ButterKnife.bind(this, rootView);

        showWebContainer();

        setupWebView();

        return rootView;
    }

    void showWebContainer() {
        prettyViewContainer.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
        urlTV.setVisibility(View.GONE);
    }

    void setupWebView() {
        billInfo = BillManager.getInstance().getBill(selectedBillId);

        Toaster.show(getString(R.string.guide_note_alert));
        // Stays visible until the first onPageFinished hides it.
        wait.setVisibility(View.VISIBLE);

        webView.getSettings().setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setAllowContentAccess(true);
        }

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // JavaScript is required because onPageFinished and onBillIdChanged drive the page through
        // javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSupportZoom(true);

        webView.setWebViewClient(createWebViewClient());

        loadInquiryPage();
    }

    void loadInquiryPage() {
        // The tokens must be set before loadUrl, since onPageFinished reads them. Example: a URL
        // ending in pageid=42 splits into pieces whose last one is 42.
        successTokens = AppSettings.getInstance().getInquiryUrl("http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2371666").split("=");
        errorTokens = AppSettings.getInstance().getResultUrl("http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2542").split("=");
        webView.loadUrl(AppSettings.getInstance().getInquiryUrl("http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2371666"));
    }

    @Override
    protected int getLayoutId() {
        return R.string.gprs_violation_inquiry_title;
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);

                // getActivity returns null once the fragment is detached, and then the finished
                // page is ignored.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wait.setVisibility(View.GONE);
                            Log.d("KHALAFI", url);

                            // On the form page, scroll to the input and write the bill identifier
                            // into it as a quoted string inside the script.
                            if (url.contains(successTokens[successTokens.length - 1]) && url.contains("rahvar")) {
                                webView.loadUrl("javascript: (function() {document.getElementById('hashtraghami').scrollIntoView();}) ();");
                                webView.loadUrl("javascript: (function() {document.getElementById('hashtraghami').value= '" + billInfo.getIdentifier() + "';}) ();");
                                urlTV.setVisibility(View.GONE);
                            } else if (url.contains(errorTokens[errorTokens.length - 1]) && url.contains("rahvar")) {
                                // On the result page, pass the whole html markup to
                                // window.HTMLOUT.processHTML.
                                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                                urlTV.setVisibility(View.GONE);
                            } else {
                                urlTV.setVisibility(View.VISIBLE);
                                urlTV.setText(url);
                                // Any other URL is shown in urlTV, and an alert appears when the
                                // URL contains the gprs_inquiry_result_page_url string.
                                if (url.contains(getString(R.string.gprs_inquiry_result_page_url))) {
                                    AlertCreator.showAlert(getContext(), getString(R.string.phone_voice_settings_title), getString(R.string.phone_voice_modem_not_supported));
                                }
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public boolean handleBack() {
        boolean handled;
        // Steps back in WebView history only when three things hold: the URL is not the result
        // page, it contains the same host token that onPageFinished checks, and there is history
        // to go back to. Otherwise the parent's back handling runs.
        if (!webView.getUrl().contains(errorTokens[errorTokens.length - 1]) && webView.getUrl().contains("rahvar") && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.handleBack();
        }
        return handled;
    }

    boolean defaultBackPressed() {
        // Skips the WebView history check in handleBack and uses only the parent's back handling.
        return super.handleBack();
    }

    @Override
    public void onBillIdChanged(int billId) {
        // Repeated ids are ignored, so the form is not refilled without need.
        if (selectedBillId != billId) {
            selectedBillId = billId;
            billInfo = BillManager.getInstance().getBill(selectedBillId);

            // Steps back one history entry, then writes the new identifier with the same script
            // used on page load.
            if (webView.canGoBack()) {
                webView.goBack();
            }

            webView.loadUrl("javascript: (function() {document.getElementById('hashtraghami').value= '" + billInfo.getIdentifier() + "';}) ();");
        }
    }
}
