/*
 * Shows a searchable list of negative point rows read from an encrypted XML asset, each row
 * holding a code, description, point and penalty. The rows are parsed into a static cache that
 * every instance shares. onCreateView binds the views and copies that cache into filteredRows,
 * which backs the list adapter. Search callbacks run the query through applyFilter and
 * filterByTokens, which rebuild filteredRows in place and notify the adapter, and onSearchClosed
 * restores the full list.
 */
package com.velvelio.khalafi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.AbstractMainActivity;
import com.velvelio.khalafi.adapter.NegativePointAdapter;
import com.velvelio.khalafi.manager.AppSession;
import com.velvelio.khalafi.callback.SearchListener;
import com.velvelio.khalafi.model.NegativePointRow;
import com.velvelio.khalafi.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class NegativePointTableFragment extends AbstractVideoAdFragment implements SearchListener {

    @Bind(R.id.listView)
    ListView listView;

    private NegativePointAdapter adapter;
    /**
     * Rows currently on screen. Filters clear and refill this list in place and then notify the
     * adapter that was built from it, rather than swapping in a new list.
     */
    private ArrayList<NegativePointRow> filteredRows;

    /**
     * Parsed rows shared by all instances in the process. loadRows reads the asset into it only
     * when it is null or empty, and the filters only read from it.
     */
    private static ArrayList<NegativePointRow> cachedRows;

    public NegativePointTableFragment() {
        super(NegativePointTableFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_negative_point_table, container, false);

        ButterKnife.bind(this, rootView);

        setUpViews();

        loadRows();

        return rootView;
    }

    private void setUpViews() {

    }

    private void loadRows() {

        if (cachedRows == null || cachedRows.size() == 0)
            loadTables(getContext());

        if (filteredRows == null)
            filteredRows = new ArrayList<>();
        else
            filteredRows.clear();

        // After an IOException that left nothing loaded, cachedRows is an empty list here, so the
        // view shows no rows.
        filteredRows.addAll(cachedRows);

        showRows(filteredRows);

        // The Handler uses the calling thread's looper, which is the main thread when called from
        // onCreateView. After 5000 ms, one ad credit is consumed only if waitL is hidden at that
        // moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitL.getVisibility() == View.GONE) {
                    consumeAdCredit(1);
                }
            }
        }, 5000);
    }

    @Override
    int getAdInterval() {
        return 1;
    }

    /**
     * Order matters: the asset text is decrypted with the package key before XML parsing.
     * IOException is only logged; cachedRows is left as it was, or empty when nothing was loaded.
     */
    public static void loadTables(Context c) {

        AppSession.getInstance().refresh();

        try {
            InputStream inputStream = c.getAssets().open("tables/encneg");

            String contents = AppUtils.readString(inputStream);
            String packageKey = ViolationTableFragment.buildPackageKey();

            contents = AppUtils.decrypt(contents, packageKey);

            Document doc = AppUtils.parseXml(contents);

            cachedRows = parseRows(doc);

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (cachedRows == null)
                cachedRows = new ArrayList<>();
        }
    }

    /**
     * Takes every td element in document order in groups of four: code, description, point,
     * penalty. For example, eight td cells give two rows, from indexes 0 to 3 and 4 to 7. Each
     * value is the cell's first child node value, and the code cell is parsed as an integer.
     */
    private static ArrayList<NegativePointRow> parseRows(Document degree) {

        ArrayList<NegativePointRow> itemslist = new ArrayList<>();

        NodeList cl = degree.getElementsByTagName("td");

        for (int i = 0; i < cl.getLength(); i += 4) {
            int code = Integer.valueOf(cl.item(i).getFirstChild().getNodeValue());
            String desc = cl.item(i + 1).getFirstChild().getNodeValue();
            String point = cl.item(i + 2).getFirstChild().getNodeValue();
            String penalty = cl.item(i + 3).getFirstChild().getNodeValue();
            itemslist.add(new NegativePointRow(code, desc, point, penalty));
        }

        return itemslist;
    }

    private void showRows(ArrayList<NegativePointRow> filteredRows) {
        adapter = new NegativePointAdapter(getActivity(), filteredRows);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param searchKey
     * @return false if the full list was restored,
     * true otherwise
     */
    private boolean applyFilter(String searchKey) {

        String s[] = null;

        // A key shorter than two characters leaves s null, which restores the full list below.
        // Otherwise the num0 to num9 strings become ASCII digits, dot strings are removed and
        // point strings become the zero string. The result is then split on the dash string, so a
        // key whose digits read 12 yields the single token 12.
        if (searchKey != null && searchKey.length() >= 2)
            s = searchKey.replace(getString(R.string.num0), "0")
                    .replace(getString(R.string.num1), "1")
                    .replace(getString(R.string.num2), "2")
                    .replace(getString(R.string.num3), "3")
                    .replace(getString(R.string.num4), "4")
                    .replace(getString(R.string.num5), "5")
                    .replace(getString(R.string.num6), "6")
                    .replace(getString(R.string.num7), "7")
                    .replace(getString(R.string.num8), "8")
                    .replace(getString(R.string.num9), "9")
                    .replace(getString(R.string.dot), "")
                    .replace(getString(R.string.point), getString(R.string.zero))
                    .split(getString(R.string.dash));

        adapter.setHighlights(s);

        // An empty first token, as from a key that starts with the dash string, also counts as no
        // filter. When the list already holds every cached row, nothing changes and the method
        // returns true.
        if (s == null || s.length == 0 || s[0].equalsIgnoreCase("")) {
            if (filteredRows.size() != cachedRows.size()) {
                filteredRows.clear();
                filteredRows.addAll(cachedRows);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                return false;
            }

        } else {
            filterByTokens(s, true);
        }
        return true;
    }

    /**
     * Keeps a row only if every token matches it, either by appearing in the description or, for a
     * one- or two-digit token, by equalling the row code. For example, the tokens 12 and a word
     * keep a row with code 12 whose description contains that word. The inner loop breaks on the
     * first mismatch, and a row is added only when the last token matches.
     */
    private void filterByTokens(String[] ss, boolean reloadOnStaleRow) {

        filteredRows.clear();
        int rowCount = cachedRows.size();
        int tokenCount = ss.length;
        String fa = getString(R.string.fa);

        for (int i = 0; i < rowCount; i++) {
            for (int t = 0; t < tokenCount; t++) {
                if (cachedRows.get(i).getDescription().contains(ss[t])
                        || (ss[t].matches("\\d{1,2}") && Integer.valueOf(ss[t]) == cachedRows.get(i).getCode())) {
                    if (t == tokenCount - 1)
                        filteredRows.add(cachedRows.get(i));
                } else {

                    // On a mismatch against a row whose description contains the fa string, the
                    // tables are reloaded and the whole filter restarts once.
                    if (reloadOnStaleRow && cachedRows.get(i).getDescription().contains(fa)) {

                        AppSession.getInstance().refresh();

                        //try reload latest tables
                        loadRows();

                        // The second pass runs with reloadOnStaleRow false, so a reload happens at
                        // most once per filter call and the recursion ends there. This pass clears
                        // the rows that loadRows just refilled.
                        filterByTokens(ss, false);
                        return;
                    }

                    break;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchClosed(String query) {

        // An empty query leaves the list and highlights as they are; otherwise all cached rows are
        // restored and the highlights are cleared.
        if (query.length() > 0) {
            if (filteredRows.size() != cachedRows.size()) {
                filteredRows.clear();
                filteredRows.addAll(cachedRows);
            }

            adapter.setHighlights(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchQuery(String query) {
        applyFilter(query);
    }

    @Override
    protected int getLayoutId() {
        return R.string.tab_negative_point_title;
    }

    @Override
    public boolean handleBack() {
        // When the parent does not consume the back press, FallbackFragment is shown instead, and
        // the press counts as handled either way.
        if (!super.handleBack())
            ((AbstractMainActivity) getActivity()).showFragment(new FallbackFragment(), true);

        return true;
    }

}
