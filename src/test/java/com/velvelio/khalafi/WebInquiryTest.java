/*
 * Tests the web inquiries against a local InquirySite serving stubs/inquirysite/violations.tsv.
 * Each test points the app's stored violation URLs at that site and sets the balance to 100. The
 * shadow WebView runs no pages, so openInquiry plays the page by hand: it reports the page as
 * finished, fetches the result page itself and hands it to the app's HTMLOUT interface. It then
 * waits for the app to finish with that page.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.fragment.VioGprsInquiryFragment;
import com.velvelio.khalafi.fragment.HomeFragment;
import com.velvelio.khalafi.model.AlarmEntry;
import com.velvelio.khalafi.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import inquirysite.InquirySite;

public class WebInquiryTest extends AppTest {
    InquirySite site;
    MainActivity main;

    @Before
    public void startSite() throws Exception {
        site = new InquirySite("stubs/inquirysite/violations.tsv");
        main = ProfilesTest.startMain().get();
        main.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit()
                .putString("ViolationInquiryUrl", site.inquiryUrl()).putString("ViolationResultUrl", site.resultUrl()).apply();
        setBalance(100);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /**
     * Subtracts the balance's distance from the target. For example, from 100, setBalance(-1)
     * subtracts 101.
     */
    static void setBalance(int balance) {
        AppSettings.getInstance().decreaseBalance(AppSettings.getInstance().getBalance() - balance);
    }

    private ShadowWebView openInquiry(String barcode) throws Exception {
        AlarmEntry profile = BillManager.getInstance().getEntry(main.currentId);
        profile.setIdentifier(barcode);
        BillManager.getInstance().save(profile);
        click(main.findViewById(R.id.web_violation_inquiry));
        WebView webView = (WebView) main.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(site.inquiryUrl(), shadow.getLastLoadedUrl());
        // Finishing the page is reported by hand, and the app answers by loading a script that
        // carries the barcode in quotes.
        shadow.getWebViewClient().onPageFinished(webView, site.inquiryUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastLoadedUrl().contains("'" + barcode + "'"));

        String html;
        // The result page for the barcode is fetched directly from the site. processHTML is
        // reached by reflection because getJavascriptInterface returns a plain Object.
        try (InputStream in = new URL(site.resultUrl() + "&hashtraghami=" + barcode).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        shadow.getJavascriptInterface("HTMLOUT").getClass().getMethod("processHTML", String.class)
                .invoke(shadow.getJavascriptInterface("HTMLOUT"), html);
        // Polls at most 50 times 20 ms, about one second, until the progress message hides, since
        // the result is not ready as soon as processHTML returns.
        for (int i = 0; i < 50 && main.findViewById(R.id.mrl_inquiry_msg).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadow;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void resultPageListsViolationsSearchSelectAndPay() throws Exception {
        ShadowWebView web = openInquiry("12345678");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.item_count, 3), text(R.id.tv_all_count));
        assertEquals("1,250,000", text(R.id.tv_all_amount));
        assertEquals("345", text(R.id.tv_lp_555));

        // Each query change is given 600 ms of real time before the looper runs. Two words narrow
        // the list to one row, and an empty query restores all three.
        main.searchView.setQuery("تهران سرعت", false);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        main.searchView.setQuery("", false);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());

        // Holders for positions 0 and 1 are created and bound by hand so their checkboxes can be
        // clicked without relying on the list's layout. Their two amounts add up to 750,000.
        for (int position = 0; position < 2; position++) {
            RecyclerView.Adapter adapter = list.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            click(holder.itemView.findViewById(R.id.selectedCB));
        }
        assertEquals("750,000", text(R.id.tv_selected_items_amount));

        // Paying loads a page containing CheckIframeInputs into the same WebView, shows its
        // container and tells the user by toast.
        click(main.findViewById(R.id.btn_selected_payment));
        assertTrue(web.getLastLoadedUrl().contains("CheckIframeInputs"));
        assertEquals(main.getString(R.string.hidden_payment_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.webViewContainer).getVisibility());

        VioGprsInquiryFragment fragment = (VioGprsInquiryFragment) main.getCurrentFragment(main.getSupportFragmentManager());
        // Switching to a new profile and feeding an empty page clears the selection, so the
        // selected amount falls to 0.
        fragment.onBillIdChanged(BillManager.getInstance().createEntry());
        Object htmlOut = web.getJavascriptInterface("HTMLOUT");
        htmlOut.getClass().getMethod("processHTML", String.class).invoke(htmlOut, "<html></html>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(R.id.tv_selected_items_amount));
    }

    @Test
    public void carWithoutViolationsShowsEmptyState() throws Exception {
        openInquiry("87654321");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message).getVisibility());
        assertEquals("0", text(R.id.tv_all_amount));
    }

    @Test
    public void negativePointPageGetsLicenceAndUsesCredit() {
        AlarmEntry profile = BillManager.getInstance().getEntry(main.currentId);
        profile.setLicenseNumber("1234567890");
        BillManager.getInstance().save(profile);
        click(main.findViewById(R.id.web_negative_point_inquiry));
        WebView webView = (WebView) main.findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("'1234567890'"));
        // The licence number goes into the page in quotes, and opening the page costs 6 of the 100
        // credits.
        assertEquals(94, AppSettings.getInstance().getBalance());
    }

    @Test
    public void videoGateShowsAdAndClosesScreenWithoutCreditUnlessPaidLevel() {
        // With the balance at -1, the click plays a video ad, counted by videoAd.shown, and the
        // screen returns to HomeFragment.
        setBalance(-1);
        int shown = MainActivity.videoAd.shown;
        click(main.findViewById(R.id.web_negative_point_inquiry));
        assertEquals(shown + 1, MainActivity.videoAd.shown);
        assertEquals(main.getString(R.string.ad_showing_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentFragment(main.getSupportFragmentManager()) instanceof HomeFragment);

        // Level 2 is stored in the Account2 preferences; with the balance still -1, the same click
        // leaves waitLayout hidden.
        main.getSharedPreferences("Account2", Context.MODE_PRIVATE).edit().putInt("Level", 2).commit();
        click(main.findViewById(R.id.web_negative_point_inquiry));
        assertEquals(View.GONE, main.findViewById(R.id.waitLayout).getVisibility());
    }
}
