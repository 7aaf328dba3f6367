/*
 * Turns the decoded reply text into an InquiryResult: each row of results becomes a per-model
 * result tagged with the reply's requestSeqId, and the coin count is passed along.
 */
package com.velvelio.pricing.core;

import com.velvelio.pricing.core.inquiry.InquiryResult;
import com.velvelio.pricing.core.inquiry.RawInquiryResponse;
import com.velvelio.pricing.model.response.PriceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the pricing reply's data: {"requestSeqId", "coins", "results": [{"modelId", "price",
 * "model"}]}.
 */
public class PricingReply {

    public static InquiryResult parse(RawInquiryResponse response) {
        try {
            JSONObject data = new JSONObject(response.data);
            // requestSeqId, results, modelId and price are required; a missing model gives "" and
            // missing coins give 0.
            long requestSeqId = data.getLong("requestSeqId");
            JSONArray rows = data.getJSONArray("results");
            ArrayList<com.velvelio.khalafi.model.InquiryResult> results = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                results.add(new com.velvelio.khalafi.model.InquiryResult(requestSeqId, row.getInt("modelId"),
                        new PriceInfo(row.getLong("price"), row.optString("model"))));
            }
            return new InquiryResult(data.optInt("coins"), requestSeqId, results);
        } catch (JSONException e) {
            // Any JSON error surfaces as an unchecked IllegalArgumentException, so callers deal
            // with a single exception type.
            throw new IllegalArgumentException(e);
        }
    }
}
