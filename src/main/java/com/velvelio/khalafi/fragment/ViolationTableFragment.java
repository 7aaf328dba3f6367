/*
 * Lists violations loaded from an encoded asset and filters them as the user types a search. The
 * parsed list lives in the static allViolations, shared by all instances and reloaded only when
 * null or empty. filteredViolations is the list the adapter shows; filtering clears and refills it
 * in place. SearchListener callbacks turn queries into keywords, and closing the search restores
 * the full list. After the list is shown, a delayed check may consume one ad credit.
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
import com.velvelio.khalafi.adapter.ViolationListAdapter;
import com.velvelio.khalafi.callback.SearchListener;
import com.velvelio.khalafi.manager.ViolationManager;
import com.velvelio.khalafi.model.Violation;
import com.velvelio.khalafi.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ViolationTableFragment extends AbstractVideoAdFragment implements SearchListener
{
	/**
	 * Static, so it outlives each fragment and is filled by loadViolations without an instance.
	 */
	public static ArrayList<Violation> allViolations;
	private ArrayList<Violation> filteredViolations;
	private ViolationListAdapter adapter;
	@Bind(R.id.lstViolations)
	ListView listView;

	public ViolationTableFragment()
	{
		super("ViolationTableFragment");
	}

	@Override
	protected int getLayoutId()
	{
		return R.string.violation_table_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_violation_list, container, false);
		ButterKnife.bind(this, view);
		initEmpty();
		refreshList();
		return view;
	}

	private void initEmpty()
	{

	}

	private void refreshList()
	{
		// A null or empty list triggers a reload, so an earlier failed load is tried again the
		// next time the view is created.
		if (allViolations == null || allViolations.size() == 0)
			loadViolations(getContext());
		if (filteredViolations == null)
			filteredViolations = new ArrayList<>();
		else
			filteredViolations.clear();
		filteredViolations.addAll(allViolations);
		bindAdapter(filteredViolations);

		// Five seconds after display, one ad credit is consumed only if waitL is GONE at that
		// moment. The Handler posts to the looper of the thread that created it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (waitL.getVisibility() == View.GONE){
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
	 * Calls prepare on ViolationManager, then reads the whole asset and decodes it with
	 * buildPackageKey. It parses the result as XML and converts it into Violation objects. An
	 * IOException keeps any previous list, or sets an empty one if there was none.
	 */
	public static void loadViolations(Context context)
	{
		ViolationManager.getInstance().prepare();
		InputStream vStream;
		try
		{
			vStream = context.getAssets().open("tables/encvio");
			String mString = AppUtils.readAll(vStream);
			mString = AppUtils.decode(mString, buildPackageKey());
			Document dXML = AppUtils.parseXml(mString);
			allViolations = parseViolations(dXML);
			// Reached only when every step above succeeded, so the stream is closed only then.
			vStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			if (allViolations == null)
				allViolations = new ArrayList<>();
		}
	}

	/**
	 * The "i" elements are read in document order in groups of five. In each group the fifth is
	 * parsed as the int passed first to the constructor, and the other four follow in reverse
	 * order. With ten elements, groups start at 0 and 5. Each element needs a first child node.
	 */
	private static ArrayList<Violation> parseViolations(Document dXML)
	{
		ArrayList<Violation> violations = new ArrayList<>();
		NodeList nodeList = dXML.getElementsByTagName("i");
		for (int i = 0; i < nodeList.getLength(); i += 5)
		{
			Violation item = new Violation(Integer.valueOf(nodeList.item(i + 4).getFirstChild().getNodeValue()),
					nodeList.item(i + 3).getFirstChild().getNodeValue(),
					nodeList.item(i + 2).getFirstChild().getNodeValue(),
					nodeList.item(i + 1).getFirstChild().getNodeValue(),
					nodeList.item(i).getFirstChild().getNodeValue());
			violations.add(item);
		}
		return violations;
	}

	private void bindAdapter(ArrayList<Violation> list)
	{
		adapter = new ViolationListAdapter(getContext(), list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the key in two steps: the pattern is decoded with the app's package name, and that
	 * result is decoded again with computeHash's value. The key therefore depends on the package
	 * name, and AppUtils.appContext must be set first.
	 */
	public static String buildPackageKey()
	{
		String pattern = "TABLE_KEY_PLACEHOLDER";
		String key = AppUtils.decode(pattern, AppUtils.appContext.getPackageName());
		return AppUtils.decode(key, computeHash());
	}

	/**
	 * Puts the third character of h in front of its first two, then returns the decimal text of
	 * that string's hashCode. String.hashCode is fixed by the Java specification, so the value is
	 * the same on every run.
	 */
	private static String computeHash()
	{
		String h = "V_171";
		String p = h.substring(0, 2);
		char i = h.charAt(2);
		String g = i + p;
		return String.valueOf(g.hashCode());
	}

	private boolean applyFilter(String query)
	{
		// A null query, or one shorter than two characters, gives null keywords. Otherwise the
		// num0 to num9 strings become ASCII digits, arb_hamzeh is removed and arb_kaf becomes
		// per_kaf. The text is then split on the space string.
		String[] pCodes = query == null || query.length() < 2 ? null :
				query.replace(getString(R.string.num0), "0").
						replace(getString(R.string.num1), "1").
						replace(getString(R.string.num2), "2").
						replace(getString(R.string.num3), "3").
						replace(getString(R.string.num4), "4").
						replace(getString(R.string.num5), "5").
						replace(getString(R.string.num6), "6").
						replace(getString(R.string.num7), "7").
						replace(getString(R.string.num8), "8").
						replace(getString(R.string.num9), "9").
						replace(getString(R.string.arb_hamzeh), "").
						replace(getString(R.string.arb_kaf), getString(R.string.per_kaf)).
						split(getString(R.string.space));
		adapter.setKeywords(pCodes);
		// An empty first keyword, as from splitting " ab" into "" and "ab", also falls back to the
		// full list.
		if (pCodes != null && pCodes.length > 0 && !pCodes[0].equalsIgnoreCase(""))
		{
			filterByKeywords(pCodes);
			return true;
		}
		else
		{
			filteredViolations.clear();
			filteredViolations.addAll(allViolations);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// The result tells whether filtering ran, but onSearchQuery ignores it.
			return false;
		}
	}

	// A violation is kept only if every keyword is found in its description
	// or, for numbers of two or more digits, in its code
	private void filterByKeywords(String[] keywords)
	{
		filteredViolations.clear();
		int count = allViolations.size();
		for (int i = 0; i < count; i++)
		{
			// Keywords are checked in order, and the loop breaks on the first miss, so reaching
			// the last index means all of them matched. Keywords "12" and "speed" keep a violation
			// with code 1205 whose description has "speed". A one-digit keyword such as "5" is
			// searched only in descriptions.
			for (int j = 0; j < keywords.length; j++)
			{
				if (allViolations.get(i).getDescription().contains(keywords[j]) ||
						(keywords[j].matches("\\d\\d+") && String.valueOf(allViolations.get(i).getCode()).contains(keywords[j])))
				{
					if (j == keywords.length - 1)
						filteredViolations.add(allViolations.get(i));
				}
				else
					break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSearchClosed(String initialText)
	{
		// Only non-empty initial text can mean a filter is active. The full list is copied back
		// only when the sizes differ, and then keyword highlighting is cleared.
		if (initialText.length() > 0)
		{
			if (filteredViolations.size() != allViolations.size())
			{
				filteredViolations.clear();
				filteredViolations.addAll(allViolations);
			}
			adapter.setKeywords(null);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSearchQuery(String filterText)
	{
		applyFilter(filterText);
	}
}
