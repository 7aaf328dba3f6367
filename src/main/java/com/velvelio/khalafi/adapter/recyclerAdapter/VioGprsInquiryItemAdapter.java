/*
 * Shows traffic violation records in a RecyclerView and places native ad slots wherever the list
 * holds null. Non-null entries get a row with details, amount, a payment button and a selection
 * checkbox, and their selection changes and payment taps go to the ViolationItemListener given to
 * setListener. Null entries get an ad container, and a Magnet native ad is loaded into it on bind,
 * using the view binder built once in the constructor. City, place, description and type text pass
 * through TextFormatter with the digit map, which is read on each bind, so setDigitMap only
 * affects rows bound after it is called.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.magnetadservices.sdk.BadImplementationException;
import com.magnetadservices.sdk.MagnetNativeContentAd;
import com.magnetadservices.sdk.MagnetNativeViewBinder;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.ads.AdManager;
import com.velvelio.khalafi.model.ViolationItem;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.khalafi.util.TextFormatter;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

public class VioGprsInquiryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ViolationItem> items;
    private Context context;
    /**
     * Built once and shared by every ad slot; it stays null if building it threw.
     */
    private MagnetNativeViewBinder nativeBinder;
    /**
     * Null until setDigitMap is called, and passed to TextFormatter.convert as it stands.
     */
    private String[] digitMap;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mContainer)
        ViewGroup mContainer;
        @Bind(R.id.amountTV)
        TextView amountTV;
        @Bind(R.id.typeTV)
        TextView typeTV;
        @Bind(R.id.violationCodeTV)
        TextView violationCodeTV;
        @Bind(R.id.explainTV)
        TextView explainTV;
        @Bind(R.id.cityTV)
        TextView cityTV;
        @Bind(R.id.placeTV)
        TextView placeTV;
        @Bind(R.id.dateTV)
        TextView dateTV;
        @Bind(R.id.serialTV)
        TextView serialTV;
        @Bind(R.id.payment)
        Button payment;
        @Bind(R.id.selectedCB)
        CheckBox selectedCB;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.nativeAdContainer)
        ViewGroup nativeAdContainer;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps the ad's parts (indicator, icon, title, snippet and call-to-action) to view ids in the
     * ad layout. A BadImplementationException is only logged, which leaves nativeBinder unset.
     */
    private void buildNativeBinder() {
        try {
            nativeBinder = new MagnetNativeViewBinder.Builder()
                    .adIndicativeId(R.id.adSignIndicator)
                    .iconImageId(R.id.imgIcon)
                    .titleId(R.id.ContentTitle)
                    .descriptionId(R.id.ContentSnippet)
                    .callToActionId(R.id.action_button)
                    .build();
        } catch (BadImplementationException e) {
            Log.e("Magnet", e.getMessage());
        }
    }

    public void setDigitMap(String[] digitMap) {
        this.digitMap = digitMap;
    }

    public VioGprsInquiryItemAdapter(Context context, ArrayList<ViolationItem> items) {
        this.context = context;
        this.items = items;
        // Stable ids come from getItemId below.
        setHasStableIds(true);
        buildNativeBinder();
    }

    @Override
    public long getItemId(int position) {
        // All ad slots share the id -1, while each violation uses its own getId.
        return items.get(position) != null ? items.get(position).getId() : -1;
    }

    // null entries are native ad slots and get view type -1
    @Override
    public int getItemViewType(int position) {
        // A violation's type is its position, so each violation row forms its own type.
        // onCreateViewHolder only tells -1 apart from any other value.
        return items.get(position) != null ? position : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than -1 inflates the violation row and -1 inflates the ad container, and
        // the holder class is chosen by the same test.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType != -1 ? R.layout.item_violation_gprs : R.layout.item_violation_ad_net, parent, false);
        return viewType != -1 ? new MyViewHolder(view) : new NativeAdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Recomputes the type from the list so the cast below matches the holder created for this
        // entry.
        if (getItemViewType(position) != -1) {
            final MyViewHolder holder = (MyViewHolder) holder1;
            final ViolationItem item = items.get(position);
            // Listeners are set again on each bind so they capture the item now at this position,
            // not one from an earlier bind of a recycled holder.
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap toggles selection. setChecked then changes the checkbox state, so
                    // the checkbox listener below also runs for the same item.
                    item.setSelected(!item.isSelected());
                    holder.selectedCB.setChecked(item.isSelected());
                    if (listener != null) {
                        listener.onSelectionChanged(item);
                    }
                }
            });
            holder.payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPaymentClick(item);
                    }
                }
            });
            holder.selectedCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSelected(isChecked);
                    if (listener != null) {
                        listener.onSelectionChanged(item);
                    }
                }
            });
            // This runs after the new checkbox listener is attached. When a recycled box shows a
            // different state, setChecked fires that listener, which stores the item's own value
            // and notifies the listener.
            holder.selectedCB.setChecked(item.isSelected());
            holder.cityTV.setText(TextFormatter.convert(digitMap, item.getCity()));
            holder.placeTV.setText(TextFormatter.convert(digitMap, context.getString(R.string.place_format, item.getPlace())));
            // Shows the description, or the title when the description is null or empty.
            holder.explainTV.setText(TextFormatter.convert(digitMap, context.getString(R.string.converyance_, TextUtils.isEmpty(item.getDescription()) ? item.getTitle() : item.getDescription())));
            holder.typeTV.setText(TextFormatter.convert(digitMap, item.getType()));
            holder.serialTV.setText(context.getString(R.string.digit_serial_, item.getPaperId()));
            holder.violationCodeTV.setText(context.getString(R.string.violation_code_vio, item.getCode()));
            holder.dateTV.setText(item.getDate().toString());
            // An amount of -1 shows a question mark instead of a formatted sum.
            holder.amountTV.setText(
                    item.getAmount() != -1 ? MoneyFormatter.format(item.getAmount()) : "?");

        } else {
            NativeAdViewHolder holder = (NativeAdViewHolder) holder1;
            final ViewGroup adLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.native_ad_layout, null);
            MagnetNativeContentAd nativeAd = MagnetNativeContentAd.create(context);
            // buildNativeAdView applies nativeBinder's id mapping to the freshly inflated ad
            // layout, and load then targets the holder's container; both happen anew on every bind
            // of an ad slot.
            nativeAd.buildNativeAdView(adLayout, nativeBinder);

            AdManager.getInstance();
            nativeAd.load("YOUR_MAGNET_AD_UNIT_ID", holder.nativeAdContainer);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Read at event time by the row handlers; while it is null, taps only change the selection
     * state.
     */
    ViolationItemListener listener;
    public void setListener(ViolationItemListener listener) {
        this.listener = listener;
    }
}
