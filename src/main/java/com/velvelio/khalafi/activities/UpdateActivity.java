/*
 * Checks for remote updates and applies them to local data. It loads the stored UpdateInfo from
 * Database, downloads an update-info XML document through CandoFileService, and compares its phone
 * numbers and timestamps with the stored ones. When a remote timestamp is newer, it downloads the
 * violation or nomreManfi table and replaces the local rows. lastUpdateInfo is shared by all the
 * asynchronous download callbacks, which change it and save it; onPause saves it as well. The
 * activity result starts as RESULT_OK and becomes RESULT_CANCELED when a download fails. A button
 * opens the store page, which also serves for rating or for getting a newer version.
 */
package com.velvelio.khalafi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.lannedor.cando.file.CandoDownloadFileListener;
import com.lannedor.cando.file.CandoFileService;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.NomreManfiItem;
import com.velvelio.khalafi.items.UpdateInfo;
import com.velvelio.khalafi.items.ViolationItem;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.khalafi.ui.FButton;
import com.velvelio.khalafi.ui.FTextView;
import com.velvelio.khalafi.ui.ToastCreator;
import com.velvelio.khalafi.utils.Commons;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateActivity extends Activity {

    private Context context;
    private FTextView tablesAndListsUpdateTitle, phonesUpdateTitle;
    /**
     * Loaded in updateAll and changed by the download callbacks; stays null when there is no
     * network, which is why saveLastUpdateInfos checks it.
     */
    private UpdateInfo lastUpdateInfo;
    /**
     * The success text at the end of the update-info callback appears only when all three flags
     * are true. isUpdateViolationTable is set only on the branch where the stored table is already
     * current.
     */
    private boolean
            isUpdatePhones = false,
            isUpdateViolationTable = false,
            isUpdateVersion = false;
    private FButton goToBut;
    private Intent returnIntent;
    /**
     * Set to false just before the store page opens and set back to true by onResume. The delayed
     * check in the button handler therefore sees false only if the activity has not resumed within
     * five seconds.
     */
    private boolean preventActivate=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        setContentView(R.layout.activity_update);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        goToBut=(FButton)findViewById(R.id.btnGoToCafeBazaar);

        goToBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Commons.isNetworkAvailable(UpdateActivity.this)) {
                    Commons.trackEvent("ratingDialog", "update", "rateOrUpdate_withWifi");
                    String pack = getPackageName();
                    String url = "market://details?id=" + pack;
                    Intent goToIntent = new Intent(Intent.ACTION_VIEW);
                    goToIntent.setData(Uri.parse(url));
                    preventActivate = false;
                    startActivity(goToIntent);
                    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(UpdateActivity.this);

                    boolean isRated = pref.getBoolean("IS_RATED", false);
                    if (!isRated) {
                        // IS_RATED is written only when the user stays in the store for at least
                        // 5000 ms without returning here; returning earlier runs onResume, which
                        // resets the flag, so nothing is written.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!preventActivate)
                                    pref.edit().putBoolean("IS_RATED", true).commit();
                            }
                        }, 5000L);
                    }
                }else{
                    Commons.trackEvent("ratingDialog", "update", "rateOrUpdate_noWifi");
                    ToastCreator.showDialogShort(UpdateActivity.this , getString(R.string.wifi_is_disable));
                }
            }
        });
        returnIntent = new Intent();
        // Every network step starts here; onCreate has already set up the button handlers before
        // any callback can change the button text.
        updateAll();
    }

    @Override
    protected void onResume() {
        preventActivate = true;
        super.onResume();
    }

    /**
     * Without a network it shows a message, sets RESULT_CANCELED and finishes. Otherwise it starts
     * the update-info download, and the rest of the work happens in its callbacks.
     */
    private void updateAll() {
        /** Checks if there is internet or not for begin to update */
        if (Commons.isNetworkAvailable(context)) {

            phonesUpdateTitle = (FTextView) findViewById(R.id.txtPhoneUpdateTitle);
            phonesUpdateTitle.setVisibility(View.VISIBLE);

        /*Gets the latest update information from the local database*/
            if(!Database.hasBeenInitialized()) {Database.init(context);}
            lastUpdateInfo = Database.getInstance().getLastUpdateInfo();

            /** If nothing has been saved yet, start from default values. */

            if (lastUpdateInfo == null) {
                // Used when the database returns no row; these values are written back on the
                // first save.
                lastUpdateInfo = new UpdateInfo(0l
                        , 1397300153262l
                        , 0l
                        , "1101202020"
                        ,"1101202020");
            }
            Log.i("KHALAFI","lastUpdateInfo: "+lastUpdateInfo.getKhalafiPhone()+" "+
                    lastUpdateInfo.getLastUpdate_nomreManfi()+" "+
                    lastUpdateInfo.getLastUpdate_phones()+" "+
                    lastUpdateInfo.getLastUpdate_violations()+" "+
                    lastUpdateInfo.getManfiPhone());
            // Set optimistically; each onFailure below overrides it with RESULT_CANCELED.
            setResult(RESULT_OK, returnIntent);

        /** Shows a pending notification, then downloads the update info for phones, tables and views*/
            checkNotification();

            CandoFileService.getInstance().asyncDownloadFile("YOUR_CANDO_APP_KEY", "update_Info", new CandoDownloadFileListener() {
                private String xmlContent = "";

                @Override
                public void onProgress(long bytesWritten, long totalSize) {

                }

                @Override
                public void onSuccess(byte[] bytes) {
                    // Decodes with the platform default charset before parsing into a DOM.
                    xmlContent = new String(bytes);

            /** Parses the downloaded XML update info */
                    Document doc = Commons.getDomElement(xmlContent);
                    if (doc != null) {
                        // Phones and version news are handled before the timestamps.
                        // checkAndUpdatePhones may already save lastUpdateInfo, and each tag read
                        // here expects the element to be present with a text child.
                        checkAndUpdatePhones(doc);
                        checkVersionNews(doc);

                        long tmpLastUpdate_phones = Long.valueOf(doc.getElementsByTagName("phones_last_update").item(0).getFirstChild().getNodeValue());
                        lastUpdateInfo.setLastUpdate_phones(tmpLastUpdate_phones);

                        long last_update_violations = Long.valueOf(doc.getElementsByTagName("last_update_violations").item(0).getFirstChild().getNodeValue());
                        // Only a strictly newer remote value starts a download. The stored
                        // timestamp is advanced only in that download's success callback, so a
                        // failed download is tried again on the next run.
                        if (last_update_violations > lastUpdateInfo.getLastUpdate_violations()) {
                            updateViolationTable(last_update_violations);
                        } else {
                            isUpdateViolationTable = true;
                        }

                        long last_update_nomreManfi = Long.valueOf(doc.getElementsByTagName("last_update_nomreManfi").item(0).getFirstChild().getNodeValue());
                        if (last_update_nomreManfi > lastUpdateInfo.getLastUpdate_nomreManfi()) {
                            updateNomreManfiTable(last_update_nomreManfi);
                        }
                        if (isUpdatePhones && isUpdateVersion && isUpdateViolationTable) {
                            phonesUpdateTitle.setText(getString(R.string.updated) + " " + getString(R.string.successesfully));
                        }
                        // Saves the phones timestamp set above; the table timestamps are saved
                        // later by their own callbacks.
                        saveLastUpdateInfos();
                    } else {
                        onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    ToastCreator.showDialogLong(context, getString(R.string.can_not_update));
                    phonesUpdateTitle.setText(getString(R.string.can_not_update));
                    // The activity stays open so the failure text remains visible.
                    setResult(RESULT_CANCELED, returnIntent);
                }
            });
        } else {
            ToastCreator.showDialogLong(context, getString(R.string.wifi_is_disable));
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }

    }

    /**
     * Reads the notification extras from the starting intent. No alert is shown unless the message
     * is non-empty; the link button is added only when a non-empty link is also present.
     */
    private void checkNotification() {
        String alertMsg = getIntent().getStringExtra("notiAlertMsg");
        String alertLink = getIntent().getStringExtra(MenuActivity.EXTRA_ALERT_BUTTON_LINK);
        String alertLinkTitle = getIntent().getStringExtra(MenuActivity.EXTRA_ALERT_BUTTON_TEXT);
        if (alertMsg != null && !alertMsg.equalsIgnoreCase("")) {
            Commons.trackEvent("parse_noti","opened","success");
            String alertTitle = getIntent().getStringExtra("notiAlertTitle");
            if (alertLink != null && !alertLink.equalsIgnoreCase("")) {
                AlertCreator.showAlert(context, alertTitle, alertMsg, alertLinkTitle, alertLink);
            } else {
                AlertCreator.showAlert(context, alertTitle, alertMsg);
            }
        }
    }

    /**
     * Compares the remote kha_v_id with this package's versionCode. For each version the app is
     * behind, it adds up to three kha_v_info texts. Any exception, including a missing tag, is
     * printed and ignored, which leaves isUpdateVersion false.
     */
    private void checkVersionNews(Document doc) {
        final LinearLayout versionL = (LinearLayout) findViewById(R.id.newVersHolderL);
        try {
            int v_id = Integer.valueOf(doc.getElementsByTagName("kha_v_id").item(0).getFirstChild().getNodeValue());
            NodeList v_infos = doc.getElementsByTagName("kha_v_info");
            int currentVersion;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                currentVersion = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // Fallback used only when the package cannot be looked up.
                currentVersion = 7;
                e.printStackTrace();
            }

            // Reaching this branch means the app is current or newer, so the version step counts
            // as done.
            if (v_id - currentVersion <= 0) {
                isUpdateVersion = true;
            } else {
                for (int i = 0; i < v_id - currentVersion; i++) {
                    // The heading, the visible holder and the button's update label are set once,
                    // on the first pass.
                    if (i == 0) {
                        ToastCreator.showDialogShort(context, getString(R.string.is_there_any_new_version));
                        versionL.setVisibility(View.VISIBLE);
                        FTextView newVersionUpdateTitle = (FTextView) findViewById(R.id.newVersUpdateTitle);
                        newVersionUpdateTitle.setText(getString(R.string.version_new) + " : " + doc.getElementsByTagName("kha_v_name").item(0).getFirstChild().getNodeValue());
                        goToBut.setText(getString(R.string.update));
                    }
                    for (int j = 0; j < 3; j++) {
                        // The info nodes are read in blocks of three per version. For example,
                        // with v_id 10 and versionCode 8 the loop runs for i 0 and 1 and reads
                        // nodes 0 to 5. Empty nodes and empty texts are skipped.
                        Node node=v_infos.item(i * 3 + j).getFirstChild();
                        if (node!=null){
                            String update_info = node.getNodeValue();
                            if (update_info != null && !update_info.equalsIgnoreCase("")) {
                                FTextView update_info_view = (FTextView) LayoutInflater.from(context).inflate(R.layout.item_version_update_info, versionL, false);
                                update_info_view.setText(update_info);
                                versionL.addView(update_info_view);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares both remote phone numbers with the stored ones, ignoring case, and marks each
     * changed one in the UI. Changes are saved at once; only when nothing changed is the phone
     * step shown as successful and isUpdatePhones set.
     */
    private void checkAndUpdatePhones(Document doc) {
        boolean phones_need_to_be_updated = false;

        String khalafi_phone = doc.getElementsByTagName("khalafi_phone").item(0).getFirstChild().getNodeValue();
        if (!khalafi_phone.equalsIgnoreCase(lastUpdateInfo.getKhalafiPhone())) {
            lastUpdateInfo.setKhalafiPhone(khalafi_phone);
            ToastCreator.showDialogShort(context, getString(R.string.updating_number_of_khalafi));
            findViewById(R.id.phoneKhalafiUpdateImageView).setVisibility(View.VISIBLE);
            phones_need_to_be_updated = true;
        }

        String nomremanfi_phone = doc.getElementsByTagName("nomremanfi_phone").item(0).getFirstChild().getNodeValue();
        if (!nomremanfi_phone.equalsIgnoreCase(lastUpdateInfo.getManfiPhone())) {
            lastUpdateInfo.setManfiPhone(nomremanfi_phone);
            findViewById(R.id.phoneManfiUpdateImageView).setVisibility(View.VISIBLE);
            phones_need_to_be_updated = true;
        }

        if (!phones_need_to_be_updated) {
            phonesUpdateTitle.setText(getString(R.string.update_phones) + " " + getString(R.string.successesfully));
            isUpdatePhones = true;
        } else {
            saveLastUpdateInfos();
        }

    }

    /**
     * Downloads the nomreManfi XML and replaces the whole local table. The table title view is
     * looked up and set up only by whichever table update runs first.
     */
    private void updateNomreManfiTable(final long lastUpdate_nomreManfi) {
        if (tablesAndListsUpdateTitle == null) {
            tablesAndListsUpdateTitle = (FTextView) findViewById(R.id.txtTableUpdateTitle);
            tablesAndListsUpdateTitle.setText(getString(R.string.manfi_tableList));
            tablesAndListsUpdateTitle.setVisibility(View.VISIBLE);

        }
        setResult(RESULT_OK, returnIntent);

        CandoFileService.getInstance().asyncDownloadFile("YOUR_CANDO_APP_KEY", "nomreManfi", new CandoDownloadFileListener() {
            private String xmlContent = "";

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onSuccess(byte[] bytes) {
                xmlContent = new String(bytes);

                Document doc = Commons.getDomElement(xmlContent);
                if (doc != null) {
                    // The rows are replaced before the timestamp is recorded, so the timestamp is
                    // advanced only once the replacement call has returned.
                    addNomreManfiDocToDB(doc);
                    lastUpdateInfo.setLastUpdate_nomreManfi(lastUpdate_nomreManfi);
                    String sentence = getString(R.string.manfi_table) + " " + getString(R.string.successesfully_updated);
                    ToastCreator.showDialogShort(context, sentence);
                    FTextView nomreManfisView = (FTextView) findViewById(R.id.txtManfisList);
                    nomreManfisView.setText(sentence);
                    nomreManfisView.setVisibility(View.VISIBLE);
                    saveLastUpdateInfos();
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                ToastCreator.showDialogLong(context, getString(R.string.can_not_update));
                tablesAndListsUpdateTitle.setText(getString(R.string.can_not_update) + " " + getString(R.string.manfi_tableList));
                setResult(RESULT_CANCELED, returnIntent);
            }
        });

    }

    /**
     * Same flow as updateNomreManfiTable, applied to the violation table and its timestamp.
     */
    private void updateViolationTable(final long last_update_violations) {

        if (tablesAndListsUpdateTitle == null) {
            tablesAndListsUpdateTitle = (FTextView) findViewById(R.id.txtTableUpdateTitle);
            tablesAndListsUpdateTitle.setText(getString(R.string.manfi_tableList));
            tablesAndListsUpdateTitle.setVisibility(View.VISIBLE);
        }
        setResult(RESULT_OK, returnIntent);
        CandoFileService.getInstance().asyncDownloadFile("YOUR_CANDO_APP_KEY", "nerkhJarayem", new CandoDownloadFileListener() {
            private String xmlContent = "";

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onSuccess(byte[] bytes) {
                xmlContent = new String(bytes);

                Document doc = Commons.getDomElement(xmlContent);
                if (doc != null) {
                    addVioDocToDB(doc);
                    lastUpdateInfo.setLastUpdate_violations(last_update_violations);
                    String sentence = getString(R.string.violation_table) + " " + getString(R.string.successesfully_updated);
                    ToastCreator.showDialogShort(context, sentence);
                    FTextView violationView = (FTextView) findViewById(R.id.txtViolationsList);
                    violationView.setText(sentence);
                    violationView.setVisibility(View.VISIBLE);
                    saveLastUpdateInfos();
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                ToastCreator.showDialogLong(context, getString(R.string.can_not_update));
                tablesAndListsUpdateTitle.setText(getString(R.string.can_not_update) + " " + getString(R.string.manfi_tableList));
                setResult(RESULT_CANCELED, returnIntent);
            }
        });

    }

    /**
     * Each violation is built from four consecutive p elements in document order. The fourth one
     * reads a nested child, and the first supplies the last constructor argument. The code string
     * is 2000 plus the one-based group number, so i 0 gives "2001" and i 4 gives "2002". A final
     * incomplete group makes item() return null and the call throw.
     */
    private void addVioDocToDB(Document doc) {
        ArrayList<ViolationItem> vioListArray = new ArrayList<>();
        NodeList nodeList = doc.getElementsByTagName("p");

        for (int i = 0; i < nodeList.getLength(); i += 4) {
            ViolationItem v_item =
                    new ViolationItem(""+(1 + (i / 4)+2000)
                            , nodeList.item(i + 3).getFirstChild().getFirstChild().getNodeValue()
                            , nodeList.item(i + 2).getFirstChild().getNodeValue()
                            , nodeList.item(i + 1).getFirstChild().getNodeValue()
                            , nodeList.item(i).getFirstChild().getNodeValue());
            vioListArray.add(v_item);
        }

        // Replaces all violation rows at once with the parsed list, rather than merging them.
        Database.getInstance().replaceAllViolation(vioListArray);
    }

    /**
     * Each item takes four consecutive td texts in document order, in the same order as the
     * constructor arguments.
     */
    private void addNomreManfiDocToDB(Document doc) {
        ArrayList<NomreManfiItem> nomreManfiListArray = new ArrayList<>();
        NodeList nodeList = doc.getElementsByTagName("td");

        for (int i = 0; i < nodeList.getLength(); i += 4) {

            NomreManfiItem n_item = new NomreManfiItem(
                    nodeList.item(i).getFirstChild().getNodeValue()
                    , nodeList.item(i + 1).getFirstChild().getNodeValue()
                    , nodeList.item(i + 2).getFirstChild().getNodeValue()
                    , nodeList.item(i + 3).getFirstChild().getNodeValue());
            nomreManfiListArray.add(n_item);
        }
        Database.getInstance().replaceAllNomreManfi(nomreManfiListArray);
    }

    private void saveLastUpdateInfos() {
        // Null when updateAll ended without a network, and onPause still calls this method.
        if (lastUpdateInfo == null) {
            return;
        }
        // Argument order is phones, violations and nomreManfi timestamps, then the two phone
        // numbers.
        Database.getInstance().replaceLastUpdateInfo(
                lastUpdateInfo.getLastUpdate_phones()
                , lastUpdateInfo.getLastUpdate_violations()
                , lastUpdateInfo.getLastUpdate_nomreManfi()
                , lastUpdateInfo.getKhalafiPhone()
                , lastUpdateInfo.getManfiPhone());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out_right);
    }

    @Override
    protected void onPause() {
        // Saves whatever the callbacks have changed so far, even if downloads are still running.
        saveLastUpdateInfos();

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Commons.trackActivityOpened(this);
    }
}
