/*
 * Decides which banner an activity shows and keeps locally cached ad images in sync with a remote
 * ads description. checkAdFiles downloads an XML document once the ten-day window since the last
 * ad download has passed. It stores the Adad switch and probability, queues dlAd for each listed
 * ad newer than its saved edit time, deletes cached files no longer listed and saves rate and
 * bill-payment flags in default shared preferences. setAd later reads those preferences and either
 * enables the Adad banner or shows one cached file in the trMyAd view, chosen by a random draw
 * against that file's stored probability. All methods rely on the static context set through
 * setContext beforehand, and toggleAdView uses the activity that setAd saved.
 */
package com.velvelio.khalafi.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.lannedor.cando.file.CandoDownloadFileListener;
import com.lannedor.cando.file.CandoFileService;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.date.DateConverter;
import com.velvelio.khalafi.date.PersianDate;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.AppType;
import com.velvelio.khalafi.ui.FAdView;
import com.velvelio.khalafi.utils.Commons;
import com.velvelio.khalafi.util.MoneyFormatter;

import ir.adad.Adad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class Advertisement {

    /**
     * Shared by every static method and by the download callbacks for preferences and package
     * paths, so setContext must run before setAd or checkAdFiles.
     */
    private static Context _context;
    /**
     * Set on each setAd call and read only by toggleAdView, so toggleAdView must run after setAd.
     */
    private static Activity _activity;
    /**
     * Fixed Persian calendar date whose converted time is the default for lastDlCheckTime when no
     * check time has been stored yet.
     */
    private static final PersianDate ACTIVATE_TIME = new PersianDate(1393, 9, 24);

    public static void setContext(Context context) {
        _context = context;
    }

    public static Context getContext() {
        return _context;
    }

    /**
     * Returns a new object on every call; it holds no state and serves only to reach the instance
     * method dlAd.
     */
    public static Advertisement getInstance() {
        return new Advertisement();
    }

    @SuppressLint("NewApi")
    public static void setAd(final Activity activity) {
        try {
            _activity = activity;

            final SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(_context);

            // The database must be initialized before isActiveAdsBanner is read, and init here
            // uses the activity passed in.
            if (!Database.hasBeenInitialized())
                Database.init(activity);

            // Adad is eligible only when the database allows ad banners and the downloaded
            // adad_activate flag, which defaults to true, is set.
            boolean adadActivate = Database.getInstance().isActiveAdsBanner() && pref.getBoolean("adad_activate", true);
            float adadProb = pref.getFloat("adad_prob", 0);

            // Math.random returns a value in [0, 1), so with adad_prob 0.25 about one call in four
            // takes this branch. With the default 0 it is taken only on a draw of exactly 0, and
            // with 1 it always is.
            if (Commons.APP_TYPE == AppType.Bazaar && adadActivate && Math.random() <= adadProb) {
                Adad.setDisabled(false);
                View ad = activity.findViewById(R.id.tAd);

                if (ad != null) {
                    final ViewGroup.LayoutParams params = ad.getLayoutParams();
                    // Gives the Adad host view a 60 dp height in pixels and collapses the
                    // cached-ad view trMyAd to zero, so only the Adad banner takes space.
                    params.height = MoneyFormatter.toPixels(getContext(), 60);
                    ad.setLayoutParams(params);
                }

                FAdView myAdIV = (FAdView) activity.findViewById(R.id.trMyAd);

                if (myAdIV != null) {
                    final ViewGroup.LayoutParams params = myAdIV.getLayoutParams();
                    params.height = 0;
                    myAdIV.setLayoutParams(params);
                }
            } else {
                // Hides Adad and collapses its view; trMyAd may then be filled from the cached
                // files instead.
                Adad.setDisabled(true);
                View ad = activity.findViewById(R.id.tAd);

                if (ad != null) {
                    final ViewGroup.LayoutParams params = ad.getLayoutParams();
                    params.height = 0;
                    ad.setLayoutParams(params);
                }

                if (Database.getInstance().isActiveAdsBanner()) {
                    File[] adFiles;
                    // Cached ads live in this folder, one file per ad named by its fieldId, and
                    // the folder is created if it is absent.
                    File path = Commons.getFinalPath("android/data/"
                            + _context.getPackageName() + "/myapps/");
                    if (!path.isDirectory())
                        path.mkdirs();
                    adFiles = path.listFiles();
                    // listFiles returns null when the path is not a directory, and then no cached
                    // ad is shown.
                    if (adFiles == null)
                        return;
                    // Files are tried in listFiles order, each with its own draw against its
                    // stored _prob value. The first file whose draw succeeds is shown and the
                    // method returns, so at most one ad is set. A file with no stored probability
                    // defaults to 0 and is practically never picked.
                    for (File file : adFiles) {
                        final String fieldId = file.getName();

                        float p = pref.getFloat(fieldId + "_prob", 0);
                        if (Math.random() <= p) {
                            final Activity _activity = activity;
                            final View.OnClickListener onAddClicked = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Commons.trackEvent("ad", "fieldIdClicked",
                                            fieldId);
                                    // The click opens link1, and when getNumberOfResults reports 0
                                    // for that intent it opens link2 instead; both links are read
                                    // from preferences at click time.
                                    String link1 = pref.getString(fieldId
                                            + "_link1", "");
                                    String link2 = pref.getString(fieldId
                                            + "_link2", "");
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(link1));
                                    if (Commons.getNumberOfResults(intent,
                                            _activity) == 0)
                                        intent.setData(Uri.parse(link2));
                                    _activity.startActivity(intent);
                                }
                            };

                            FAdView myAdIV = (FAdView) activity
                                    .findViewById(R.id.trMyAd);

                            myAdIV.setOnClickListener(onAddClicked);

                            try {
                                // A file name ending in dotgif is played as an animated GIF from a
                                // file stream, and any other file is decoded as a bitmap; stopGif
                                // runs first in both cases to stop any animation started by an
                                // earlier call.
                                if (file.getName().endsWith("dotgif")) {
                                    myAdIV.stopGif();
                                    myAdIV.playGif(new FileInputStream(file));
                                } else {
                                    myAdIV.stopGif();
                                    Drawable drawable = BitmapDrawable
                                            .createFromPath(file.getAbsolutePath());
                                    myAdIV.setImageDrawable(drawable);
                                }
                            } catch (Resources.NotFoundException e1) {
                                e1.printStackTrace();
                            }
                            // toggleAdView flips trMyAd between zero and 60 dp, so this shows the
                            // ad only if the view was at zero height; a view already at 60 dp is
                            // collapsed instead.
                            toggleAdView(R.id.trMyAd);
                            return;
                        }
                    }
                }
            }

        } catch (Exception e1) {
            // Any failure during setup is only printed, leaving the views in whatever state they
            // had reached.
            e1.printStackTrace();
        }
    }

    /**
     * Refreshes the cached ad files and the remote switches; all writes happen later in the
     * download callback.
     */
    public static void checkAdFiles() {
        try {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context);

            // Converts ACTIVATE_TIME through its Julian day number to epoch milliseconds for use
            // as the default check time.
            long def = DateConverter.jdnToRealSystemTime(DateConverter.persianToJdn(ACTIVATE_TIME));

            // The window is 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms. lastDlCheckTime is written
            // only by dlAd after it saves a file, so while nothing new is downloaded, every call
            // past the window fetches the list again.
            long lastDlCheckTime = pref.getLong("lastDlCheckTime", def);
            long cur = System.currentTimeMillis();
            // check at most once every ten days, and only when online
            if (lastDlCheckTime + 10L * 24 * 60 * 60 * 1000 > cur || !Commons.isNetworkAvailable(_context))
                return;

            // The download is asynchronous, so checkAdFiles returns before any preference is
            // updated; progress and failure callbacks do nothing.
            CandoFileService.getInstance().asyncDownloadFile(
                    _context.getPackageName(), "ads_detail",
                    new CandoDownloadFileListener() {
                        @Override
                        public void onSuccess(byte[] _data) {
                            try {
                                // Payloads of 10 bytes or fewer are ignored and change nothing.
                                if (_data.length > 10) {
                                    Document document = Commons.getDomElement(new String(_data));
                                    // A null document from getDomElement ends processing before
                                    // any preference is written.
                                    if (document == null)
                                        return;
                                    NodeList adad = document.getElementsByTagName("adad");
                                    // The optional adad element supplies the activate flag and the
                                    // p probability that setAd reads as adad_activate and
                                    // adad_prob; if the element is present but lacks either
                                    // attribute, the exception is caught below.
                                    if (adad.getLength() > 0) {
                                        NamedNodeMap nnm = adad.item(0).getAttributes();
                                        boolean adadActivated = Boolean.parseBoolean(nnm.getNamedItem("activate").getNodeValue());
                                        float prob = Float.parseFloat(nnm.getNamedItem("p").getNodeValue());
                                        pref.edit().putBoolean("adad_activate", adadActivated).putFloat("adad_prob", prob).commit();
                                    }
                                    // ads_active is required. If the element is absent or has no
                                    // text, the exception skips the ad list and also the rate and
                                    // bill-payment flags written further down.
                                    if (Boolean.valueOf(document.getElementsByTagName("ads_active").item(0).getFirstChild().getNodeValue())) {
                                        final int size;
                                        final ArrayList<String> fieldIds = new ArrayList<String>();
                                        NodeList items = document.getElementsByTagName("ad_detail");
                                        size = items.getLength();
                                        // Each ad_detail needs editTime, fieldId, link1, link2 and
                                        // p, and a missing one ends the whole parse. An ad is
                                        // fetched only when its editTime is newer than the saved
                                        // _LE_time: with 100 saved, a listed 120 calls dlAd and a
                                        // listed 100 does not. The loop index is passed on as the
                                        // ad's position in the list.
                                        for (int i = 0; i < size; i++) {
                                            NamedNodeMap nnm = items.item(i).getAttributes();
                                            long editTime = Long.parseLong(nnm.getNamedItem("editTime").getNodeValue());
                                            final String fieldId = nnm.getNamedItem("fieldId").getNodeValue();
                                            fieldIds.add(fieldId);
                                            final String link1 = nnm.getNamedItem("link1").getNodeValue();
                                            final String link2 = nnm.getNamedItem("link2").getNodeValue();
                                            float prob = Float.parseFloat(nnm.getNamedItem("p").getNodeValue());
                                            if (pref.getLong(fieldId + "_LE_time", 0) < editTime)
                                                Advertisement.getInstance().dlAd(fieldId, i, link1.trim(), link2.trim(), prob, editTime);
                                        }
                                        File[] adFiles;
                                        File path = Commons.getFinalPath("android/data/" + _context.getPackageName() + "/myapps/");
                                        if (!path.isDirectory())
                                            path.mkdirs();
                                        adFiles = path.listFiles();
                                        if (adFiles != null) {
                                            // remove files of ads no longer listed
                                            for (File file : adFiles) {
                                                // Matching is on the exact file name, so a cached
                                                // file survives only if its fieldId appears in this
                                                // response; an exception for one file is printed and
                                                // the loop moves on.
                                                final String fieldId = file.getName();
                                                try {
                                                    int index = fieldIds.indexOf(fieldId);
                                                    if (index == -1)
                                                        file.delete();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    // rate_active and the pb element's mb and int attributes are
                                    // stored as IS_ACTIVE_RATE, payBillMB and payBillInternet in
                                    // one commit; Boolean.valueOf yields true only for the text
                                    // true, ignoring case.
                                    boolean isRateActive = Boolean.valueOf(document.getElementsByTagName("rate_active").item(0).getFirstChild().getNodeValue());
                                    final NamedNodeMap pbAttrs = document.getElementsByTagName("pb").item(0).getAttributes();
                                    boolean isPayBillThroughMobileBankEnabled = Boolean.valueOf(pbAttrs.getNamedItem("mb").getNodeValue());
                                    boolean isPayBillThroughInternetEnabled = Boolean.valueOf(pbAttrs.getNamedItem("int").getNodeValue());
                                    pref.edit().putBoolean("IS_ACTIVE_RATE", isRateActive).putBoolean("payBillMB", isPayBillThroughMobileBankEnabled).putBoolean("payBillInternet", isPayBillThroughInternetEnabled).commit();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Progress is not reported, and a failed download leaves every stored
                        // value unchanged.
                        @Override
                        public void onProgress(long byte_current, long byte_total) {
                        }

                        @Override
                        public void onFailure() {
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads one ad image by fieldId from the shared ads package and caches it as a file named
     * by that fieldId. It then records the ad's edit time, links, probability and list index.
     * Preferences change only after the file is written, so a short or failed download leaves the
     * old values and a later check tries again.
     */
    private void dlAd(final String fieldId, final int _index, final String link1, final String link2, final float prob, final long editTime) {

        CandoFileService.getInstance().asyncDownloadFile("com.velvelio.ads",
                fieldId, new CandoDownloadFileListener() {
                    @Override
                    public void onSuccess(byte[] _data) {
                        try {

                            // Payloads of 1000 bytes or fewer are discarded without touching the
                            // cache.
                            if (_data.length > 1000) {
                                try {
                                    File path = Commons.getFinalPath("android/data/"
                                            + _context.getPackageName() + "/myapps/");
                                    if (!path.isDirectory())
                                        path.mkdirs();
                                    File f = Commons.getFinalPath("android/data/"
                                            + _context.getPackageName() + "/myapps/"
                                            + fieldId);
                                    String basePath = path.getCanonicalPath();
                                    // Appending the separator stops a sibling folder whose name
                                    // merely begins with the same text from passing the prefix
                                    // test below.
                                    if (!basePath.endsWith(File.separator))
                                        basePath += File.separator;
                                    // fieldId comes from the downloaded XML, so the target's
                                    // canonical path must stay inside the ads folder; a name such
                                    // as ../x resolves outside it, and the method returns without
                                    // writing.
                                    if (!f.getCanonicalPath().startsWith(basePath))
                                        return;
                                    // Any existing file for this ad is removed first so the new
                                    // bytes replace it whole.
                                    if (f.exists())
                                        f.delete();
                                    FileOutputStream out = new FileOutputStream(f);
                                    out.write(_data, 0, _data.length);
                                    out.flush();
                                    out.close();
                                    final SharedPreferences pref = PreferenceManager
                                            .getDefaultSharedPreferences(_context);

                                    // Refreshing lastDlCheckTime here starts a new ten-day window.
                                    // The ad's values that setAd and checkAdFiles read are written
                                    // in the same commit.
                                    pref.edit()
                                            .putLong("lastDlCheckTime",
                                                    System.currentTimeMillis())
                                            .putLong(fieldId + "_LE_time", editTime)
                                            .putString(fieldId + "_link1", link1)
                                            .putString(fieldId + "_link2", link2)
                                            .putFloat(fieldId + "_prob", prob)
                                            .putInt(fieldId + "_index", _index)
                                            .commit();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(long arg0, long arg1) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Flips the view's height between 0 and 60 dp in pixels: a collapsed view is expanded, and one
     * at any nonzero height is collapsed. It reads _activity, so setAd must have run first.
     */
    private static void toggleAdView(final int resId) {
        View ad = _activity.findViewById(resId);
        final ViewGroup.LayoutParams params = ad.getLayoutParams();
        int dp60InPixel = MoneyFormatter.toPixels(getContext(), 60);
        if (params.height == 0) {
            params.height = dp60InPixel;
            ad.setLayoutParams(params);
        } else {
            params.height = 0;
            ad.setLayoutParams(params);
        }
    }
}
