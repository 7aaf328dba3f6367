/*
 * Shows the violation table and filters it as the user types. The full list, baseList, comes from
 * Database. When the database is empty, it is parsed from a bundled XML asset and stored.
 * resultList is the list given to the adapter; search and reset change it in place and then notify
 * the adapter. Typing and the search button both go through initSearch, which turns the text into
 * terms and either filters or restores the full list.
 */
package com.velvelio.khalafi.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapters.ViolationAdapter;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.ViolationItem;
import com.velvelio.khalafi.utils.Commons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ViolationTableActivity extends Activity {

    private ListView vioList;
    private EditText searchET;
    private String[] searchArray;
    private ViolationAdapter violationAdapter;
    private ArrayList<ViolationItem>
            resultList,
            baseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Turns off the opening animation; closing uses the slide animation in onBackPressed.
        overridePendingTransition(0, 0);
        initLayoutAndListener();

        restoreViolationTablePage();
    }

    private void initLayoutAndListener() {
        setContentView(R.layout.activity_violation_table);
        vioList = (ListView) findViewById(R.id.listViewViolationTable);
        searchET = (EditText) findViewById(R.id.editTextSearchVio);

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.btnVioSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press only reveals and focuses the search field; later presses run the
                // search and hide the keyboard.
                if (searchET.getVisibility() == View.VISIBLE) {

                    if (initSearch(searchET.getText().toString())) {
                        search(searchArray);
                        hideSoftKeyboard();
                    }

                } else {
                    findViewById(R.id.violation_table_title).setVisibility(View.GONE);
                    searchET.setVisibility(View.VISIBLE);
                    searchET.requestFocus();

                }
            }
        });

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (initSearch(searchET.getText().toString())) {
                    search(searchArray);
                }
            }
        });
    }

    /**
     * Returns true only when filtering took place. Text shorter than two characters restores the
     * full list. Otherwise the k0 to k9 strings become the ASCII digits 0 to 9, two further
     * resource strings are removed or replaced, and the text is split on runs of spaces, tabs and
     * newlines. For example, "ab  cd" gives ["ab", "cd"]. Leading whitespace gives an empty first
     * term, which counts as no terms.
     */
    private boolean initSearch(String s) {
        boolean flag = false;
        if (s != null && s.length() >= 2) {
            String tmp = s.replace(getString(R.string.k0), "0");
            tmp = tmp.replace(getString(R.string.k1), "1");
            tmp = tmp.replace(getString(R.string.k2), "2");
            tmp = tmp.replace(getString(R.string.k3), "3");
            tmp = tmp.replace(getString(R.string.k4), "4");
            tmp = tmp.replace(getString(R.string.k5), "5");
            tmp = tmp.replace(getString(R.string.k6), "6");
            tmp = tmp.replace(getString(R.string.k7), "7");
            tmp = tmp.replace(getString(R.string.k8), "8");
            tmp = tmp.replace(getString(R.string.k9), "9");
            tmp = tmp.replace(getString(R.string.khaleMovafaghSearch), "");
            tmp = tmp.replace(getString(R.string.emtiazi_or_taksore), getString(R.string.empty_string));

            searchArray = tmp.split("[ " + "\t\n" + "]+");
        } else {
            searchArray = null;
        }

/** With search terms the list is filtered, otherwise the full list is shown again*/
        if (searchArray != null && searchArray.length > 0 && !searchArray[0].equalsIgnoreCase("")) {
            search(searchArray);
            flag = true;
        } else {
            resultList.clear();
            resultList.addAll(baseList);
            violationAdapter.notifyDataSetChanged();
        }
        return flag;
    }

    /**
     * Keeps the items that match every term; a term matches when the title contains it, or when
     * the term has two or more digits and the code contains it. The first term that fails breaks
     * out, and the item is added only after the last term matches. For example, with terms ["x",
     * "12"], an item whose code contains "12" and whose title contains "x" is kept. An exception
     * on one term is ignored, and the loop moves on to the next term.
     */
    private void search(String[] searchArray) {
        resultList.clear();
        for (int i = 0, size = baseList.size(); i < size; i++) {
            for (int j = 0; j < searchArray.length; j++) {
                try {
                    if (baseList.get(i).getTitle().contains(searchArray[j])
                            || (searchArray[j].matches("\\d\\d+") && baseList.get(i).getCode().contains(searchArray[j]))) {
                        if (j == searchArray.length - 1) {
                            resultList.add(baseList.get(i));
                        }
                    } else {
                        break;
                    }

                } catch (Exception ex) {
                }
            }
        }
        violationAdapter.notifyDataSetChanged();
    }

/** Hide the virtual keyboard*/
    private void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * An empty database is seeded from the asset, and the result of that parse becomes baseList.
     * resultList is reused when it already exists, so the list object handed to the adapter stays
     * the same.
     */
    private void restoreViolationTablePage() {
        if(!Database.hasBeenInitialized()) {Database.init(this);}
        baseList = Database.getInstance().getAllViolation();
        if (baseList == null) {
            baseList = new ArrayList<>();
        }
        if (baseList.size() == 0) {
            try {
                InputStream inputStream = getAssets().open("tables/nerkh_jarayem.xml");
                String xmlContent = readTextFile(inputStream);
                Document doc = Commons.getDomElement(xmlContent);
                // This parse also writes the rows to Database, so later openings read from the
                // database instead.
                baseList = addVioDocToDB(doc);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (resultList == null) {
            resultList = new ArrayList<>();
        } else {
            resultList.clear();
        }
        resultList.addAll(baseList);
        setVioTable(resultList);
    }

    /**
     * Unlike the parser in UpdateActivity, this asset format uses five p elements per violation,
     * and the code is read from the fifth element (i + 4) rather than computed. The element count
     * must be a multiple of five.
     */
    private ArrayList<ViolationItem> addVioDocToDB(Document doc) {
        ArrayList<ViolationItem> vioListArray = new ArrayList<>();
        NodeList nodeList = doc.getElementsByTagName("p");

        for (int i = 0; i < nodeList.getLength(); i += 5) {
            ViolationItem v_item =
                    new ViolationItem(nodeList.item(i + 4).getFirstChild().getNodeValue()
                            , nodeList.item(i + 3).getFirstChild().getFirstChild().getNodeValue()
                            , nodeList.item(i + 2).getFirstChild().getNodeValue()
                            ,  nodeList.item(i + 1).getFirstChild().getNodeValue()
                            , nodeList.item(i).getFirstChild().getNodeValue());
            vioListArray.add(v_item);
        }

        Database.getInstance().replaceAllViolation(vioListArray);
        return vioListArray;
    }

    /**
     * Copies the stream in 1024-byte chunks. An IOException is ignored and the bytes read so far
     * are returned, decoded with the default charset.
     */
    private String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {

        }

        return outputStream.toString();
    }

    /**
     * Builds a new adapter over the given list; later filtering changes that list and calls
     * notifyDataSetChanged rather than setting another adapter.
     */
    private void setVioTable(ArrayList<ViolationItem> vioListItems) {
        violationAdapter = new ViolationAdapter(ViolationTableActivity.this, vioListItems);
        vioList.setAdapter(violationAdapter);
        violationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Commons.trackActivityOpened(this);
    }
}
