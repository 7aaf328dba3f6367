/*
 * Lists saved pricing inquiries and handles a fresh pricing response passed in the intent. It
 * parses the response, reconciles the coin balance with CreditManager, saves the parsed inquiry
 * and puts its digests at the top of the list. With exactly one digest it opens
 * PricingInquiryResultActivity and leaves when that returns. Tapping a list item returns that
 * item's request id to the caller with RESULT_OK; otherwise the result stays RESULT_CANCELED.
 */
package com.velvelio.khalafi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapter.recyclerAdapter.InquiryItemListener;
import com.velvelio.khalafi.adapter.recyclerAdapter.InquiryListAdapter;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.data.CarModelCatalog;
import com.velvelio.khalafi.data.PricingInquiryRepository;
import com.velvelio.khalafi.fragment.PricingInquiryFragment;
import com.velvelio.khalafi.model.CarDigest;
import com.velvelio.khalafi.model.PricingInquiryResponse;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.pricing.core.PricingReply;
import com.velvelio.pricing.core.inquiry.InquiryResult;
import com.velvelio.pricing.core.inquiry.RawInquiryResponse;
import com.velvelio.pricing.core.model.CarInfo;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.ui.toast.Toaster;

import java.util.ArrayList;
import java.util.Locale;

public class PricingInquiryListActivity extends AbstractSimpleUpActionBarActivity
{
	private RecyclerView recyclerView;
	private InquiryListAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager touchManager;
	ArrayList<CarDigest> inquiries;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This is the default result for leaving by back or the up arrow; only InquiryPickListener
		// replaces it.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.activity_inquiry_list);
		initUpToolbar(R.string.pricing_inquiry_title);

		// The order matters: initAdapter attaches the adapter to recyclerView, and
		// handlePricingResponse then edits inquiries and notifies the adapter.
		initRecyclerView();
		initAdapter();

		Intent intent = getIntent();
		PricingInquiryResponse resp = (PricingInquiryResponse) intent.getSerializableExtra("PricingInquiryRawResponse");
		// A missing IsNewCar extra is treated as a new car.
		boolean isNewCar = intent.getBooleanExtra("IsNewCar", true);
		handlePricingResponse(resp, isNewCar);
	}

	/**
	 * Does nothing for a null response. The larger coin count wins: with a stored balance of 5 and
	 * an inquiry reporting 8, the stored balance becomes 8 and a toast says so; with the inquiry
	 * reporting 3, the inquiry's value is set to 5. Any exception while parsing or saving calls
	 * rollBackCoin, shows a generic error alert and tracks the message with the balance.
	 */
	private void handlePricingResponse(PricingInquiryResponse response, boolean isNewCar)
	{
		if (response != null)
		{
			if (!TextUtils.isEmpty(response.getMessage()))
			{
				Toaster.show(response.getMessage());
			}
			int accountCoins = CreditManager.getInstance().getCoins();
			try
			{
				InquiryResult inquiry = submitInquiry(response);

				if (inquiry.getCoins() > accountCoins)
				{
					// inquiry reports a higher coin balance than stored
					accountCoins = inquiry.getCoins();
					Toaster.show(getString(R.string.message_account_coin_updated_after_inquiry, accountCoins));
					CreditManager.getInstance().setCoins(accountCoins);
				} else
				{
					// keep the stored coin balance on the inquiry
					inquiry.setCoins(accountCoins);
				}

				// save and show Inquiry Results
				PricingInquiryRepository.getInstance().save(inquiry);
				// Drops digests left from an earlier run of the same request so they are not
				// listed twice. The i-- re-checks the element that shifted into the removed slot.
				for (int i = 0; i < inquiries.size(); i++)
				{
					if (inquiries.get(i).getRequestSeqId() == inquiry.getRequestSeqId()) // drop earlier results of the same request
						inquiries.remove(i--);
				}
				ArrayList<CarDigest> carDigests = PricingInquiryRepository.getInstance().getDigests(inquiry.getRequestSeqId());
				// Index 0 puts the newest digests at the top of the list.
				inquiries.addAll(0, carDigests);
				adapter.notifyDataSetChanged();

				// navigate to Inquiry Result Activity or Show Respective Messages
				int count = carDigests.size();
				// A count of 0 opens nothing and shows no toast here; the empty-results check
				// below handles that case.
				if (count == 1)
				{
					Intent intent = new Intent(this, PricingInquiryResultActivity.class);
					intent.putExtra("Id", carDigests.get(0).getId());
					startActivityForResult(intent, 50);
				} else if (count > 1)
				{
					final int[] coords = new int[]{MoneyFormatter.toPixels(this, 16), MoneyFormatter.toPixels(this, 80)};
					Toaster.showAt(getString(R.string.pricing_inquiry_found_multiple_possibilities, count), coords);
				}

				// With no results, rollBackCoin is called and an alert explains. A new car gets
				// the generic message, and a used car gets the brand and year from
				// buildCarDescription.
				if (inquiry.getResults().size() == 0)
				{
					PricingInquiryFragment.rollBackCoin(this, isNewCar, "doesn't exist on market");
					AlertCreator.showAlert(this, getString(R.string.message_no_results_for_pricing_title), (isNewCar) ? getString(R.string.message_possible_results_becomes_zero) : buildCarDescription(inquiry.getRequestSeqId()));
				}

			} catch (Exception e)
			{
				PricingInquiryFragment.rollBackCoin(this, isNewCar, "Resp Exception: " + response.getData());
				AlertCreator.showAlert(this, getString(R.string.message_no_results_for_pricing_title), getString(R.string.message_undefines_error));
				Analytics.trackEvent("Pricing", "Handle Response Error",
						e.getLocalizedMessage() != null ? e.getLocalizedMessage() :
								(e.getMessage() != null ? e.getMessage() : "null"),
						accountCoins);
			}
		}
	}

	/**
	 * Uses "-" for both brand and date when no CarInfo is stored for this request id. The date is
	 * the year, the new_entry_shamsi label and the year plus 621; for example, 1398 gives "1398
	 * <label> 2019".
	 */
	private String buildCarDescription(long stateId)
	{
		String brand = "-";
		String date = "-";
		CarInfo info = PricingInquiryRepository.getInstance().getCarInfo(stateId);
		if (info != null)
		{
			brand = CarModelCatalog.getInstance().getBrand(info.getBrandId()).getName();
			date = String.format(Locale.US, "%d %s %d", info.getYear(), getString(R.string.new_entry_shamsi), info.getYear() + 621);
		}
		return getString(R.string.message_open_brand_no_market_offer, brand, date);
	}

	/**
	 * The response data goes through AppUtils.decode, and PricingReply parses it with the message
	 * and code. Exceptions reach the catch in handlePricingResponse.
	 */
	public InquiryResult submitInquiry(PricingInquiryResponse resp)
	{
		return PricingReply.parse(new RawInquiryResponse(resp.getMessage(), AppUtils.decode(this, resp.getData()), resp.getCode()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 50 is the request code for the single-result screen, so returning from that screen also
		// dispatches back here.
		if (requestCode == 50)
		{
			onBackPressed();
		}
	}

	/**
	 * The touch guard intercepts vertical scrolling while item animations run. It is attached
	 * after the layout manager and animator are set.
	 */
	private void initRecyclerView()
	{
		recyclerView = (RecyclerView) findViewById(R.id.grid);
		layoutManager = new LinearLayoutManager(this);

		touchManager = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
		touchManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
		touchManager.setEnabled(true);

		com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator wrappedAdapter = new com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator();

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(wrappedAdapter);

		touchManager.attachRecyclerView(recyclerView);
	}

	private void initAdapter()
	{
		inquiries = PricingInquiryRepository.getInstance().getAllDigests();
		// A null list is replaced by an empty one, so the adapter and handlePricingResponse can
		// always add to it.
		if (inquiries == null)
			inquiries = new ArrayList<>();

		if (adapter == null)
		{
			// The adapter shows the inquiries list itself, so code that edits inquiries only has
			// to notify it.
			adapter = new InquiryListAdapter(this, inquiries);

			adapter.setOnItemClickListener(new InquiryPickListener(this));

			recyclerView.setAdapter(adapter);
		} else
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases the touch guard, detaches the animator and adapter, and releases the wrapped
		// adapters before super.onDestroy. The fields are then cleared so none of them holds the
		// views or adapter after destruction.
		if (touchManager != null)
		{
			touchManager.release();
			touchManager = null;
		}

		if (recyclerView != null)
		{
			recyclerView.setItemAnimator(null);
			recyclerView.setAdapter(null);
			recyclerView = null;
		}

		if (adapter != null)
		{
			com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(adapter);
			adapter = null;
		}

		layoutManager = null;

		super.onDestroy();
	}

	@Override
	protected String getScreenName()
	{
		return "PricingInquiryListActivity";
	}

	/**
	 * Item tap returns the digest's request id with RESULT_OK and closes the list. Other events are
	 * ignored.
	 */
	static class InquiryPickListener implements InquiryItemListener {
		final PricingInquiryListActivity activity;

		InquiryPickListener(PricingInquiryListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(int position) {
			// The position indexes inquiries, the same list the adapter displays.
			CarDigest dig = activity.inquiries.get(position);
			Intent resultIntent = new Intent();
			resultIntent.putExtra("RequestSeqId", dig.getRequestSeqId());
			activity.setResult(RESULT_OK, resultIntent);
			activity.finish();
		}

		@Override
		public void onItemLongClick(int position) {
		}

		@Override
		public void onViewClick(View v) {
		}

		@Override
		public void onViewLongClick(View v) {
		}
	}
}
