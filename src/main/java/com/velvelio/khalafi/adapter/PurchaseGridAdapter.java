/*
 * Feeds a grid of purchase options, showing each PurchaseItem's details and a price line whose
 * look depends on whether the item has a discount, is free at offer time or is selected. Selected
 * items use their own cell layout, and getItemViewType splits the items into two kinds, so the
 * grid only hands getView a recycled cell whose layout matches the item's kind. Each new cell gets
 * a ViewHolder stored as the view's tag, and recycled cells reuse that holder rather than looking
 * up their views again.
 */
package com.velvelio.khalafi.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.model.PurchaseItem;
import com.velvelio.khalafi.util.MoneyFormatter;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

public class PurchaseGridAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor, so the count and the positions follow whatever the
     * caller's list holds.
     */
    private List<PurchaseItem> items;
    private Context context;

    public PurchaseGridAdapter(Context context, List<PurchaseItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPurchase(position);
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    // Recommended and plain items use different layouts, so a recycled cell must be of the same kind.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for selected items and 0 otherwise, which keeps every value within 0 to
        // getViewTypeCount() minus one.
        return items.get(position).isSelected() ? 1 : 0;
    }

    static class ViewHolder{
        @Bind(R.id.detailTV) TextView detailTV;
        @Bind(R.id.priceTV) TextView priceTV;
        @Bind(R.id.discountOrRecommendTV) TextView discountOrRecommendTV;
        final PurchaseGridAdapter adapter;
        public ViewHolder(PurchaseGridAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final PurchaseItem item = items.get(position);
        // A new cell is inflated with the layout for this item's kind. A recycled one already has
        // that kind because of getItemViewType, so its tagged holder can be reused as is.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(item.isSelected() ?
                    R.layout.grid_item_purchase_recommend : R.layout.grid_item_purchase,null);
            vh=new ViewHolder(this,convertView);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder) convertView.getTag();
        }

        vh.detailTV.setText(item.getDetails() );
        // Builds the price line: the normal-price label, a space, then the formatted price.
        SpannableStringBuilder builder=new SpannableStringBuilder();
        builder.append(context.getString(R.string.normal_price_));
        builder.append(" ");
        builder.append( MoneyFormatter.format(item.getPrice()) );
        // When the prices differ, a price of 50000 with a discount price of 40000 gives the label
        // and 50000 struck through, a line break, then 40000. Every branch sets the label's
        // visibility, because a recycled cell keeps whatever visibility it had before.
        if(item.getPrice()!=item.getDiscountPrice()){
            // The span is set before the newline is appended, and because it is exclusive at both
            // ends it does not grow over the text added after it.
            builder.setSpan(new StrikethroughSpan(),0,
                    builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("\n");
            // A discount price of zero or less shows the free-at-offer-time text instead of an
            // amount and hides the label.
            if(item.getDiscountPrice()>0) {
                builder.append(MoneyFormatter.format(item.getDiscountPrice()));
                vh.discountOrRecommendTV.setVisibility(View.VISIBLE);
                // Selected items keep the label text that the recommend layout gives them.
                if(!item.isSelected()) {
                    vh.discountOrRecommendTV.setText(R.string.for_discount);
                }
            }else{
                builder.append(context.getString(R.string.for_free_at_offer_time));
                vh.discountOrRecommendTV.setVisibility(View.GONE);
            }
        }else{
            // When the prices are equal there is no strikethrough, and the label shows only for
            // selected items, reading recommended.
            if(item.isSelected()) {
                vh.discountOrRecommendTV.setVisibility(View.VISIBLE);
                vh.discountOrRecommendTV.setText(context.getString(R.string.recommended));
            }else{
                vh.discountOrRecommendTV.setVisibility(View.GONE);
            }
        }
        vh.priceTV.setText(builder);

        return convertView;
    }

    public PurchaseItem getPurchase(int position) {
        return items.get(position);
    }

}
