/*
 * Sends pricing inquiries to the endpoint from KhalafiApplication with Retrofit: the request
 * string and package name are posted form-encoded as fields q and pkg to /pricing/inquiry, and the
 * reply reaches the given Callback.
 */
package com.velvelio.khalafi.api;

import com.velvelio.khalafi.KhalafiApplication;
import com.velvelio.khalafi.model.PricingInquiryResponse;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The web service at the endpoint of local.properties.
 */
public class RequestService {

    interface PricingApi {
        @FormUrlEncoded
        @POST("/pricing/inquiry")
        void sendPricingInquiry(@Field("q") String request, @Field("pkg") String packageName, Callback<PricingInquiryResponse> callback);
    }

    /**
     * Sends the encoded pricing request; the callback runs on the main thread.
     */
    public static void sendPricingInquiry(String request, String packageName, Callback<PricingInquiryResponse> callback) {
        // A new RestAdapter and proxy are built on every call, so the endpoint value is read
        // afresh each time.
        new RestAdapter.Builder().setEndpoint(KhalafiApplication.endpoint).build()
                .create(PricingApi.class).sendPricingInquiry(request, packageName, callback);
    }
}
