/*
 * Shows the user's credit balance and a grid of purchasable packages read from a bundled XML
 * asset, and opens the in-app purchase screen when a package is tapped. setUp runs when the view
 * is created and again when the purchase screen returns RESULT_OK. Each time it rebuilds the
 * balance message, the item list and the adapter. loadShoppingItems reads the asset into a string,
 * parses it and turns each element into a PurchaseItem. It then copies the first three into
 * shoppingItems, which the click listener indexes by grid position.
 */
package com.velvelio.khalafi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.IAPActivity;
import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.adapter.PurchaseGridAdapter;
import com.velvelio.khalafi.dialog.HelpDialog;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.model.Balance;
import com.velvelio.khalafi.model.PurchaseItem;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.ui.toast.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PurchaseFragment extends BaseFragment
{
	private Balance balance;
	ArrayList<PurchaseItem> shoppingItems;

	@Bind(R.id.gvShopping)
	GridView shoppingGV;
	@Bind(R.id.tvMsg)
	TextView messageTV;

	/**
	 * Static, so it can be called without a fragment. It raises the stored purchase count by one,
	 * saves count as the last purchase amount along with the current time, then shows a success
	 * toast.
	 */
	public static void recordPurchase(int count, Context context)
	{
		AppSettings.getInstance().setPurchaseCount(AppSettings.getInstance().getPurchaseCount() + 1);
		AppSettings.getInstance().setLastPurchaseTime(DateUtils.getCurrentTime());
		AppSettings.getInstance().setLastPurchaseAmount(count);
		Toaster.show(context.getString(R.string.toast_purchase_successful));
	}

	public PurchaseFragment()
	{
		super("PurchaseFragment");
	}

	@Override
	protected int getLayoutId()
	{
		return R.string.purchase_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_purchase, container, false);
		// Binding must come before setUp, which reads messageTV and shoppingGV.
		ButterKnife.bind(this, view);
		setUp();
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result reloads the balance and grid; any other result leaves the
		// screen as it was.
		if (resultCode == Activity.RESULT_OK)
			refresh();
	}

	private void refresh()
	{
		setUp();
	}

	private void startPurchase(PurchaseItem item)
	{
		Intent intent = new Intent(getContext(), IAPActivity.class);
		intent.putExtra("ShoppingItem", item);
		// The chosen item travels in the "ShoppingItem" extra, and 1001 is the request code its
		// result comes back with.
		startActivityForResult(intent, 1001);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Grid position maps straight to a shoppingItems index because the adapter is built
			// from this same list.
			startPurchase(shoppingItems.get(position));
		}
	};

	private void setUp()
	{
		balance = CreditManager.getInstance().getBalance();
		messageTV.setText(getString(R.string.message_purchase, balance.getAmount()));
		warnIfEmpty();
		loadShoppingItems();
		// The second of the copied items is marked selected before the adapter is built, so the
		// adapter receives it already selected.
		shoppingItems.get(1).setSelected(true);
		PurchaseGridAdapter adapter = new PurchaseGridAdapter(getContext(), shoppingItems);
		adapter.notifyDataSetChanged();
		shoppingGV.setAdapter(adapter);
		shoppingGV.setOnItemClickListener(itemClickListener);
		// Sets a static flag on SplashActivity each time setup finishes.
		SplashActivity.setPurchaseViewed(true);
	}

	@OnClick(R.id.fab)
	void showHelp()
	{
		View dv = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_purchase, null);
		HelpDialog hd = new HelpDialog(getContext(), dv);
		hd.show(findViewById(R.id.fab));
	}

	private void loadShoppingItems()
	{
		// A fresh list on each call, so a refresh replaces items rather than appending them. A
		// failure to read or parse is only printed, which leaves the list empty.
		shoppingItems = new ArrayList<>();
		try
		{
			String strArray = readStream(getActivity().getAssets().open("tables/shopping_array.xml"));
			Document dXML = AppUtils.parseXml(strArray);
			loadItems(dXML);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the stream in 1024-byte chunks and returns the bytes as text in the platform default
	 * charset. An IOException stops reading silently and returns whatever was read so far. The
	 * streams are closed only on the success path.
	 */
	private String readStream(InputStream input)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		try
		{
			while ((length = input.read(buffer)) != -1)
				baos.write(buffer, 0, length);
			baos.close();
			input.close();
		}
		catch (IOException e)
		{
		}
		return baos.toString();
	}

	private void loadItems(Document doc)
	{
		ArrayList<PurchaseItem> list = parseItems(doc.getDocumentElement().getChildNodes());
		// Only parsed items 0, 1 and 2 are kept, because copyItems is called with start 0 and
		// count 3.
		copyItems(list, 0, 3);
	}

	private ArrayList<PurchaseItem> parseItems(NodeList list)
	{
		ArrayList<PurchaseItem> tempItems = new ArrayList<>();
		int count = list.getLength();
		for (int i = 0; i < count; i++)
		{
			Node currentNode = list.item(i);
			// Whitespace text and other non-element children of the root are skipped. price and
			// discount_price must parse as ints, or the NumberFormatException reaches
			// loadShoppingItems' catch.
			if (currentNode instanceof Element)
			{
				Element element = (Element) currentNode;
				String details = element.getAttribute("details");
				int price = Integer.valueOf(element.getAttribute("price"));
				int discountPrice = Integer.valueOf(element.getAttribute("discount_price"));
				String sku = element.getAttribute("sku");
				PurchaseItem item = new PurchaseItem(details, price, discountPrice, false, sku);
				tempItems.add(item);
			}
		}
		return tempItems;
	}

	/**
	 * Builds new, unselected PurchaseItem objects for indexes start through start+count-1. With
	 * start 0 and count 3, that is indexes 0, 1 and 2.
	 */
	private void copyItems(ArrayList<PurchaseItem> tempItems, int start, int count)
	{
		int end = start + count;
		for (int i = start; i < end; i++)
		{
			int price = tempItems.get(i).getPrice();
			int discountPrice = tempItems.get(i).getDiscountPrice();
			PurchaseItem item = new PurchaseItem(tempItems.get(i).getDetails(), price, discountPrice, false, tempItems.get(i).getSku());
			shoppingItems.add(item);
		}

	}

	private void warnIfEmpty()
	{
		// Checked on every setUp, so the toast shows again on each refresh while the balance is
		// zero.
		if (balance.getAmount() == 0)
			Toaster.show(getString(R.string.toast_account_empty));
	}
}
