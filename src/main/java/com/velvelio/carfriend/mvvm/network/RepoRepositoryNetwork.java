/*
 * Wraps endpoints of the injected Retrofit interface in methods that start a request
 * asynchronously and return a LiveData right away; that LiveData gets one value later, when the
 * outcome is known. Each method follows the same steps: it makes a fresh MutableLiveData and a
 * one-slot counter array, enqueues the call, and hands an anonymous callback the shared state.
 * That callback posts the body on success and re-enqueues clones of the call on transport failure
 * until the counter reaches 2, then posts a failure value. Methods differ in whether they send the
 * value from TokenHelper, and in whether failures post an object with a status string or post
 * null.
 */
package com.velvelio.carfriend.mvvm.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvelio.carfriend.database.model.AddressModel_Save;
import com.velvelio.carfriend.database.model.CompanyModel_Save;
import com.velvelio.carfriend.database.model.UserModel_Save;
import com.velvelio.carfriend.database.model.VehicleModel_Save;
import com.velvelio.carfriend.mvvm.network.apiModel.AddProductBody;
import com.velvelio.carfriend.mvvm.network.apiModel.AddToBasketBody;
import com.velvelio.carfriend.mvvm.network.apiModel.AddressResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.AvarezResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.BillTokenRequest;
import com.velvelio.carfriend.mvvm.network.apiModel.CarFineBody;
import com.velvelio.carfriend.mvvm.network.apiModel.CarFineResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.CheckPaymentRequest;
import com.velvelio.carfriend.mvvm.network.apiModel.CheckPaymentResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.CompaniesCarResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.CompanyResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.DeliverTimeResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.DynamicDetailResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.DynamicResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.ExtraResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.GeneralResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.InvoiceResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.IranCitiesResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.LocationRequest;
import com.velvelio.carfriend.mvvm.network.apiModel.LocationResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.MainRequestBody;
import com.velvelio.carfriend.mvvm.network.apiModel.PaymentNewResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.PaymentResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.PaymentWalletResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.ProvinceResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.PushNotifBody;
import com.velvelio.carfriend.mvvm.network.apiModel.SetApiTokenObject;
import com.velvelio.carfriend.mvvm.network.apiModel.SetAvarezObject;
import com.velvelio.carfriend.mvvm.network.apiModel.SetViolationObject;
import com.velvelio.carfriend.mvvm.network.apiModel.StoreBasketInvoiceResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.StoreBasketListResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.StoreBasketResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.StoreBasketTotalResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.StorePageResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.UserResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.VehiclePriceBody;
import com.velvelio.carfriend.mvvm.network.apiModel.VehiclePriceResponseObject;
import com.velvelio.carfriend.mvvm.network.apiModel.VehicleResponseObject;
import com.velvelio.carfriend.mvvm.network.repository.MainRepository;

import f.r.a.j.a.TokenHelper;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state besides the injected interface, so one instance can serve many overlapping
 * requests. All per-request state lives in locals that the anonymous callbacks capture: the
 * LiveData, the counter and, for some methods, a request body built before the call.
 */
public class RepoRepositoryNetwork implements MainRepository {
    /**
     * Retrofit service whose methods each return a Call that this class enqueues. It is set once
     * in the constructor, and every method here reads it without reassigning it.
     */
    public final MainAPIInterface mainAPIInterface;

    /**
     * The javax.inject container supplies the interface instance. Building this object sends
     * nothing; requests start only when one of the methods below is called.
     */
    @Inject
    public RepoRepositoryNetwork(MainAPIInterface mainAPIInterface) {
        this.mainAPIInterface = mainAPIInterface;
    }

    /**
     * Marks item id as seen. It picks between two interface overloads by the current TokenHelper
     * value: the three-argument form carries that value, and the two-argument form leaves it out.
     * Only one branch runs per call, and both branches share the same LiveData and counter. An
     * HTTP error posts a DynamicDetailResponseObject whose status is "failed_" plus the code, so a
     * 401 reply reads "failed_401". After three failed transport attempts the status is "error".
     */
    @Override
    public LiveData<DynamicDetailResponseObject> addSeen(Integer id) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        // This is a one-element array rather than a plain int because the anonymous callback may
        // only capture effectively final locals, yet it must still change the count. A new array
        // is made on every call, so two requests in flight never share a retry count.
        final int[] rety = {0};
        // A bare "Bearer " means no user is logged in, so the call goes without a token
        if (!TokenHelper.getToken().equalsIgnoreCase("Bearer ")) {
            // TokenHelper.getToken() is read a second time here instead of reusing the value from
            // the test, so the value sent is whatever it returns at this moment. The literal "1"
            // fills the last parameter, as it does in most calls in this class.
            mainAPIInterface.addSeen(id, TokenHelper.getToken(), "1").enqueue(new Callback<DynamicDetailResponseObject>() {
                @Override
                public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                    rety[0] = 0;
                    // isSuccessful is true only for 2xx codes. For a 204 or 205 reply Retrofit
                    // gives a null body, so observers must accept null even on this success path.
                    if (response.isSuccessful()) {
                        liveData.setValue(response.body());
                    } else {
                        try {
                            DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                            // Keeps the HTTP status visible to observers, for example 500 becomes
                            // "failed_500". It cannot clash with the plain "error" that the
                            // transport path posts.
                            returnObject.status = "failed_" + response.code();
                            liveData.setValue(returnObject);
                        } catch (Exception ex) {
                            // If anything is thrown while the marker is built or posted, the
                            // exception is printed and swallowed, and the LiveData then keeps no
                            // value for this request.
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                    t.getMessage();
                    // Tracing the limit: the first failure sees 0, re-sends and raises the counter
                    // to 1. The second sees 1, re-sends and raises it to 2. The third sees 2 and
                    // posts "error", so a request is tried at most three times in all.
                    if (rety[0] < 2) {
                        // A Retrofit Call can run only once, so a retry needs a fresh clone with
                        // the same request. Passing this reuses the same callback object, which
                        // keeps the same counter and the same LiveData across every attempt.
                        call.clone().enqueue(this);
                        rety[0] += 1;
                    } else {
                        // This value is posted only once retries are spent. It carries no HTTP
                        // code because no reply ever arrived.
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "error";
                        liveData.setValue(returnObject);
                    }
                }
            });
        } else {
            // Tokenless form of the same endpoint. Its callback is identical to the one in the
            // first branch, so a change to failure handling in one branch needs the same change in
            // the other.
            mainAPIInterface.addSeen(id, "1").enqueue(new Callback<DynamicDetailResponseObject>() {
                @Override
                public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                    rety[0] = 0;
                    if (response.isSuccessful()) {
                        liveData.setValue(response.body());
                    } else {
                        try {
                            DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                            returnObject.status = "failed_" + response.code();
                            liveData.setValue(returnObject);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                    t.getMessage();
                    if (rety[0] < 2) {
                        call.clone().enqueue(this);
                        rety[0] += 1;
                    } else {
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "error";
                        liveData.setValue(returnObject);
                    }
                }
            });
        }
        return liveData;
    }

    /**
     * Same two-branch split as addSeen but aimed at the interface's addSeenProduct endpoint. The
     * id is forwarded unchanged in both branches, failures post "failed_<code>" or "error", and
     * which overload runs depends only on whether the TokenHelper value equals "Bearer " ignoring
     * case.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> addSeenProduct(Integer id) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        // A bare "Bearer " means no user is logged in, so the call goes without a token
        if (!TokenHelper.getToken().equalsIgnoreCase("Bearer ")) {
            mainAPIInterface.addSeenProduct(id, TokenHelper.getToken(), "1").enqueue(new Callback<DynamicDetailResponseObject>() {
                @Override
                public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                    rety[0] = 0;
                    if (response.isSuccessful()) {
                        liveData.setValue(response.body());
                    } else {
                        try {
                            DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                            returnObject.status = "failed_" + response.code();
                            liveData.setValue(returnObject);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                    t.getMessage();
                    if (rety[0] < 2) {
                        call.clone().enqueue(this);
                        rety[0] += 1;
                    } else {
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "error";
                        liveData.setValue(returnObject);
                    }
                }
            });
        } else {
            mainAPIInterface.addSeenProduct(id, "1").enqueue(new Callback<DynamicDetailResponseObject>() {
                @Override
                public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                    rety[0] = 0;
                    if (response.isSuccessful()) {
                        liveData.setValue(response.body());
                    } else {
                        try {
                            DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                            returnObject.status = "failed_" + response.code();
                            liveData.setValue(returnObject);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                    t.getMessage();
                    if (rety[0] < 2) {
                        call.clone().enqueue(this);
                        rety[0] += 1;
                    } else {
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "error";
                        liveData.setValue(returnObject);
                    }
                }
            });
        }
        return liveData;
    }

    /**
     * Saves a new address from AddressModel_Save with the current TokenHelper value. The model
     * goes to the interface exactly as given, with no checks in this method. If the server rejects
     * the save, the HTTP code shows as "failed_<code>". Unlike the three payment methods, a
     * dropped connection re-sends the same body up to twice before "error" is posted.
     */
    @Override
    public LiveData<AddressResponseObject> addAddress(AddressModel_Save addressModel_save) {
        final MutableLiveData<AddressResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.addAddress(addressModel_save, TokenHelper.getToken(), "1").enqueue(new Callback<AddressResponseObject>() {
            @Override
            public void onResponse(Call<AddressResponseObject> call, Response<AddressResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        AddressResponseObject returnObject = new AddressResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    AddressResponseObject returnObject = new AddressResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Adds the product described by AddProductBody to the basket. This method uses the null
     * convention: an HTTP error, spent retries and a success reply with no body all post null. An
     * observer therefore cannot tell a 404 from a lost connection by the value alone.
     */
    @Override
    public LiveData<StoreBasketResponseObject> addProductBasket(AddProductBody addProductBody) {
        final MutableLiveData<StoreBasketResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.addProductBasket(addProductBody, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketResponseObject> call, Response<StoreBasketResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        // The failure value here is a null reference. setValue(null) still
                        // notifies active observers, so they must null-check before reading any
                        // field rather than look for a status string.
                        StoreBasketResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Adds to the basket with id as its own argument next to the AddToBasketBody, then the
     * TokenHelper value and "1". Failures follow the null convention, so observers learn only that
     * no body arrived. A transport failure re-sends the same body up to twice.
     */
    @Override
    public LiveData<StoreBasketResponseObject> addProductToBasket(Integer id, AddToBasketBody addToBasketBody) {
        final MutableLiveData<StoreBasketResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.addProductToBasket(id, addToBasketBody, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketResponseObject> call, Response<StoreBasketResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Creates a vehicle for userId from VehicleModel_Save. userId and the TokenHelper value are
     * separate inputs, and this method does not compare them. Results use status strings, so a
     * refused request reads "failed_" plus its HTTP code and a lost connection after three tries
     * reads "error".
     */
    @Override
    public LiveData<VehicleResponseObject> addVehicle(Integer userId, VehicleModel_Save vehicleModel_save) {
        final MutableLiveData<VehicleResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.addVehicle(userId, vehicleModel_save, TokenHelper.getToken(), "1").enqueue(new Callback<VehicleResponseObject>() {
            @Override
            public void onResponse(Call<VehicleResponseObject> call, Response<VehicleResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        VehicleResponseObject returnObject = new VehicleResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    VehicleResponseObject returnObject = new VehicleResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Passes a prebuilt okhttp RequestBody straight through with brandId, so its encoding and
     * content type are fixed by whoever built it. Each retry writes that same RequestBody instance
     * again, so it must be readable more than once for a retry to carry the same content.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> addVehicleToShop(
            Integer brandId, RequestBody postVehicleModel) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.addVehicleToShop(brandId, postVehicleModel, TokenHelper.getToken(), "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends the MainRequestBody with only the literal "1" and no TokenHelper value, so the call
     * does not depend on a held token. Results are GeneralResponseObject values with status
     * strings, the same type used by forgetPass, loginUser, loginUserByPass and registerUser.
     */
    @Override
    public LiveData<GeneralResponseObject> changePass(MainRequestBody mainRequestBody) {
        final MutableLiveData<GeneralResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.changePass(mainRequestBody, "1").enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        GeneralResponseObject returnObject = new GeneralResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    GeneralResponseObject returnObject = new GeneralResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Asks about a payment's state with CheckPaymentRequest and the current TokenHelper value.
     * Unlike confirmPayment, its counter starts at 0, so a dropped connection leads to up to two
     * re-sends before "error" is posted.
     */
    @Override
    public LiveData<CheckPaymentResponseObject> checkPayment(CheckPaymentRequest checkPaymentRequest) {
        final MutableLiveData<CheckPaymentResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.checkPayment(checkPaymentRequest, TokenHelper.getToken(), "1").enqueue(new Callback<CheckPaymentResponseObject>() {
            @Override
            public void onResponse(Call<CheckPaymentResponseObject> call, Response<CheckPaymentResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        CheckPaymentResponseObject returnObject = new CheckPaymentResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckPaymentResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    CheckPaymentResponseObject returnObject = new CheckPaymentResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Confirms a payment. A failure may come after the server already took the request, such as a
     * timeout while waiting for the reply, so the counter starts spent and the body is sent once.
     */
    @Override
    public LiveData<PaymentNewResponseObject> confirmPayment(BillTokenRequest billTokenRequest) {
        final MutableLiveData<PaymentNewResponseObject> liveData = new MutableLiveData<>();
        // Tracing the start value: the first transport failure tests 2 < 2, which is false, so
        // "error" is posted at once and no clone is made. A start value of 0 here would allow two
        // re-sends.
        final int[] rety = {2};
        mainAPIInterface.confirmPayment(billTokenRequest, TokenHelper.getToken(), "1").enqueue(new Callback<PaymentNewResponseObject>() {
            @Override
            public void onResponse(Call<PaymentNewResponseObject> call, Response<PaymentNewResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        PaymentNewResponseObject returnObject = new PaymentNewResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentNewResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    PaymentNewResponseObject returnObject = new PaymentNewResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Deletes the address with addressId, sending the current TokenHelper value. Whatever HTTP
     * code the server returns for an id it will not delete reaches observers as "failed_" plus
     * that code. Exhausted retries post "error".
     */
    @Override
    public LiveData<AddressResponseObject> deleteAddress(Integer addressId) {
        final MutableLiveData<AddressResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.deleteAddress(addressId, TokenHelper.getToken(), "1").enqueue(new Callback<AddressResponseObject>() {
            @Override
            public void onResponse(Call<AddressResponseObject> call, Response<AddressResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        AddressResponseObject returnObject = new AddressResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    AddressResponseObject returnObject = new AddressResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Removes productId from the basket with the current TokenHelper value. HTTP errors and spent
     * retries both post null, so a null value does not say whether the removal reached the server.
     */
    @Override
    public LiveData<StoreBasketResponseObject> deleteProductBasket(Integer productId) {
        final MutableLiveData<StoreBasketResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.deleteProductBasket(productId, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketResponseObject> call, Response<StoreBasketResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Works like deleteProductBasket but also narrows the removal by colorId. Both ids reach the
     * interface in that order, ahead of the TokenHelper value and "1". Failures post null.
     */
    @Override
    public LiveData<StoreBasketResponseObject> deleteProductFromBasket(Integer productId, Integer colorId) {
        final MutableLiveData<StoreBasketResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.deleteProductFromBasket(productId, colorId, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketResponseObject> call, Response<StoreBasketResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Deletes vehicleId with the current TokenHelper value. The result is a VehicleResponseObject
     * with status strings, the type shared with addVehicle, editVehicle and getUserVehicles, so
     * one observer can treat their outcomes alike.
     */
    @Override
    public LiveData<VehicleResponseObject> deleteVehicle(Integer vehicleId) {
        final MutableLiveData<VehicleResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.deleteVehicle(vehicleId, TokenHelper.getToken(), "1").enqueue(new Callback<VehicleResponseObject>() {
            @Override
            public void onResponse(Call<VehicleResponseObject> call, Response<VehicleResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        VehicleResponseObject returnObject = new VehicleResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    VehicleResponseObject returnObject = new VehicleResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends addressId as its own argument and the whole AddressModel_Save as the body, with the
     * TokenHelper value. On failure the status is "failed_<code>" or, after three lost attempts,
     * "error". As in addAddress, a transport failure re-sends the body.
     */
    @Override
    public LiveData<AddressResponseObject> editAddress(Integer addressId, AddressModel_Save addressModel_save) {
        final MutableLiveData<AddressResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.editAddress(addressId, addressModel_save, TokenHelper.getToken(), "1").enqueue(new Callback<AddressResponseObject>() {
            @Override
            public void onResponse(Call<AddressResponseObject> call, Response<AddressResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        AddressResponseObject returnObject = new AddressResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    AddressResponseObject returnObject = new AddressResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Changes a basket entry by sending id and AddToBasketBody with the TokenHelper value, reusing
     * the body type of addProductToBasket and getSaleToken. A transport failure re-sends the same
     * body up to twice, and both kinds of failure post null.
     */
    @Override
    public LiveData<StoreBasketResponseObject> editProductBasketSize(Integer id, AddToBasketBody addToBasketBody) {
        final MutableLiveData<StoreBasketResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.editProductBasketSize(id, addToBasketBody, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketResponseObject> call, Response<StoreBasketResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Updates vehicleId from VehicleModel_Save with the TokenHelper value. It mirrors addVehicle,
     * except the first argument is the vehicle's id rather than a user id. Failure statuses are
     * "failed_<code>" or "error".
     */
    @Override
    public LiveData<VehicleResponseObject> editVehicle(Integer vehicleId, VehicleModel_Save vehicleModel_save) {
        final MutableLiveData<VehicleResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.editVehicle(vehicleId, vehicleModel_save, TokenHelper.getToken(), "1").enqueue(new Callback<VehicleResponseObject>() {
            @Override
            public void onResponse(Call<VehicleResponseObject> call, Response<VehicleResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        VehicleResponseObject returnObject = new VehicleResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    VehicleResponseObject returnObject = new VehicleResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends MainRequestBody with only "1", like changePass, so it works without a held token. A
     * refused request posts status "failed_" plus its code, and three lost attempts post "error".
     */
    @Override
    public LiveData<GeneralResponseObject> forgetPass(MainRequestBody mainRequestBody) {
        final MutableLiveData<GeneralResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.forgetPass(mainRequestBody, "1").enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        GeneralResponseObject returnObject = new GeneralResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    GeneralResponseObject returnObject = new GeneralResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Fetches addresses and takes no arguments of its own, so the result depends wholly on the
     * TokenHelper value at call time. An empty or expired value shows up only through whatever
     * HTTP code the server returns, posted as "failed_<code>".
     */
    @Override
    public LiveData<AddressResponseObject> getAddresses() {
        final MutableLiveData<AddressResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getAddresses(TokenHelper.getToken(), "1").enqueue(new Callback<AddressResponseObject>() {
            @Override
            public void onResponse(Call<AddressResponseObject> call, Response<AddressResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        AddressResponseObject returnObject = new AddressResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    AddressResponseObject returnObject = new AddressResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Loads the company list with only the literal "1" and no TokenHelper value, so it can run
     * before login. Results carry status strings on CompanyResponseObject.
     */
    @Override
    public LiveData<CompanyResponseObject> getAllCarCompany() {
        final MutableLiveData<CompanyResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getAllCarCompany("1").enqueue(new Callback<CompanyResponseObject>() {
            @Override
            public void onResponse(Call<CompanyResponseObject> call, Response<CompanyResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        CompanyResponseObject returnObject = new CompanyResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    CompanyResponseObject returnObject = new CompanyResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Requests the full vehicle list without a TokenHelper value and without any filter argument.
     * It shares CompaniesCarResponseObject with getCompaniesCar and getVehiclePrice, so the same
     * observer code can read all three.
     */
    @Override
    public LiveData<CompaniesCarResponseObject> getAllVehicleList() {
        final MutableLiveData<CompaniesCarResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getAllVehicleList("1").enqueue(new Callback<CompaniesCarResponseObject>() {
            @Override
            public void onResponse(Call<CompaniesCarResponseObject> call, Response<CompaniesCarResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        CompaniesCarResponseObject returnObject = new CompaniesCarResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompaniesCarResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    CompaniesCarResponseObject returnObject = new CompaniesCarResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * One of four methods that do not send the literal "1", and it sends no TokenHelper value
     * either. It forwards the three caller strings plus device_imei and device_serial_number. Both
     * HTTP errors and spent retries post null.
     */
    @Override
    public LiveData<SetAvarezObject> getAvarez(String car_Type, String code, String number) {

        final MutableLiveData<SetAvarezObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        String device_imei, device_serial_number;
        // Both values come from string literals rather than from the device, so every call sends
        // the same two values whichever phone runs it.
        device_imei = "2141252";
        device_serial_number = "211111";
        mainAPIInterface.getAvarez(car_Type, code, number, device_imei, device_serial_number).enqueue(new Callback<SetAvarezObject>() {
            @Override
            public void onResponse(Call<SetAvarezObject> call, Response<SetAvarezObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        SetAvarezObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SetAvarezObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    SetAvarezObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Fetches the invoice for basketId with the current TokenHelper value. A failure posts null
     * whether it came from the server or the network, so observers check for null before reading
     * the invoice.
     */
    @Override
    public LiveData<StoreBasketInvoiceResponseObject> getBasketInvoice(Integer basketId) {
        final MutableLiveData<StoreBasketInvoiceResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getBasketInvoice(basketId, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketInvoiceResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketInvoiceResponseObject> call, Response<StoreBasketInvoiceResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketInvoiceResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketInvoiceResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketInvoiceResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * The literal "ORDERS" is always the first argument, so this method cannot ask for any other
     * list value. The TokenHelper value and "1" follow it, and failures post null.
     */
    @Override
    public LiveData<StoreBasketListResponseObject> getBasketList() {
        final MutableLiveData<StoreBasketListResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getBasketList("ORDERS", TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketListResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketListResponseObject> call, Response<StoreBasketListResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketListResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketListResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketListResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Requests a bill token with BillTokenRequest. confirmPayment, payAtHome and payByWallet take
     * the same request type, but this method keeps the counter at 0 and so re-sends up to twice on
     * transport failure before "error". HTTP errors post "failed_<code>".
     */
    @Override
    public LiveData<PaymentResponseObject> getBillToken(BillTokenRequest billTokenRequest) {
        final MutableLiveData<PaymentResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getBillToken(billTokenRequest, TokenHelper.getToken(), "1").enqueue(new Callback<PaymentResponseObject>() {
            @Override
            public void onResponse(Call<PaymentResponseObject> call, Response<PaymentResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        PaymentResponseObject returnObject = new PaymentResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    PaymentResponseObject returnObject = new PaymentResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Loads categories with only "1" and no TokenHelper value. Compare getStoreCategories, which
     * returns the same DynamicResponseObject type but sends the TokenHelper value and posts null
     * on failure instead of a status string.
     */
    @Override
    public LiveData<DynamicResponseObject> getCategories() {
        final MutableLiveData<DynamicResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getCategories("1").enqueue(new Callback<DynamicResponseObject>() {
            @Override
            public void onResponse(Call<DynamicResponseObject> call, Response<DynamicResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicResponseObject returnObject = new DynamicResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicResponseObject returnObject = new DynamicResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Forwards getAllCars as a string, so the caller chooses the exact text sent. No TokenHelper
     * value goes with it. Results carry status strings, for example "failed_400" for a rejected
     * value.
     */
    @Override
    public LiveData<CompaniesCarResponseObject> getCompaniesCar(String getAllCars) {
        final MutableLiveData<CompaniesCarResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getCompaniesCar(getAllCars, "1").enqueue(new Callback<CompaniesCarResponseObject>() {
            @Override
            public void onResponse(Call<CompaniesCarResponseObject> call, Response<CompaniesCarResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        CompaniesCarResponseObject returnObject = new CompaniesCarResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompaniesCarResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    CompaniesCarResponseObject returnObject = new CompaniesCarResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Forwards time as an Integer together with the TokenHelper value. A null Integer is passed on
     * as-is, with no check here. Failures post null.
     */
    @Override
    public LiveData<DeliverTimeResponseObject> getDeliverTime(Integer time) {
        final MutableLiveData<DeliverTimeResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getDeliverTime(time, TokenHelper.getToken(), "1").enqueue(new Callback<DeliverTimeResponseObject>() {
            @Override
            public void onResponse(Call<DeliverTimeResponseObject> call, Response<DeliverTimeResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DeliverTimeResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeliverTimeResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DeliverTimeResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Loads the invoice tag list with "1" only and no TokenHelper value. An HTTP error posts
     * InvoiceResponseObject with status "failed_<code>", and spent retries post "error".
     */
    @Override
    public LiveData<InvoiceResponseObject> getInvoiceTagList() {
        final MutableLiveData<InvoiceResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getInvoiceTagList("1").enqueue(new Callback<InvoiceResponseObject>() {
            @Override
            public void onResponse(Call<InvoiceResponseObject> call, Response<InvoiceResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        InvoiceResponseObject returnObject = new InvoiceResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    InvoiceResponseObject returnObject = new InvoiceResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Loads the city list without any TokenHelper value, so it works before login. Failures post
     * status strings on IranCitiesResponseObject, the same shape used by getProvinces.
     */
    @Override
    public LiveData<IranCitiesResponseObject> getIranCities() {
        final MutableLiveData<IranCitiesResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getIranCities("1").enqueue(new Callback<IranCitiesResponseObject>() {
            @Override
            public void onResponse(Call<IranCitiesResponseObject> call, Response<IranCitiesResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        IranCitiesResponseObject returnObject = new IranCitiesResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<IranCitiesResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    IranCitiesResponseObject returnObject = new IranCitiesResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends the TokenHelper value and nothing else of its own, so the list depends on that value.
     * Here DynamicDetailResponseObject follows the null convention, while getSinglePost uses the
     * same type with status strings. Observers of each must handle their own case.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> getLikeProducts() {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getLikeProducts(TokenHelper.getToken(), "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends LocationRequest without a TokenHelper value, so the search does not depend on login.
     * Failures post LocationResponseObject with "failed_<code>" or "error".
     */
    @Override
    public LiveData<LocationResponseObject> getMapNearVendor(LocationRequest locationRequest) {
        final MutableLiveData<LocationResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getMapNearVendor(locationRequest, "1").enqueue(new Callback<LocationResponseObject>() {
            @Override
            public void onResponse(Call<LocationResponseObject> call, Response<LocationResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        LocationResponseObject returnObject = new LocationResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    LocationResponseObject returnObject = new LocationResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Forwards category_id and post_id in that order with "1". Compare getStorePostCategories: it
     * takes the same pair but puts the TokenHelper value first and posts null on failure.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> getPostCategories(
            Integer category_id, Integer post_id
    ) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getPostCategories(category_id, post_id, "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Reads the basket entry for productId with the current TokenHelper value. Null on failure,
     * and also null if a success reply has no body.
     */
    @Override
    public LiveData<StoreBasketResponseObject> getProductBasket(Integer productId) {
        final MutableLiveData<StoreBasketResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getProductBasket(productId, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketResponseObject> call, Response<StoreBasketResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Loads provinces with only "1". Its status strings on failure match those of getIranCities,
     * so an observer can handle both the same way.
     */
    @Override
    public LiveData<ProvinceResponseObject> getProvinces() {
        final MutableLiveData<ProvinceResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getProvinces("1").enqueue(new Callback<ProvinceResponseObject>() {
            @Override
            public void onResponse(Call<ProvinceResponseObject> call, Response<ProvinceResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        ProvinceResponseObject returnObject = new ProvinceResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProvinceResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    ProvinceResponseObject returnObject = new ProvinceResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Although it returns StoreBasketResponseObject, this is a write: it sends AddToBasketBody
     * with the TokenHelper value. A transport failure re-sends the body up to twice. Failures post
     * null.
     */
    @Override
    public LiveData<StoreBasketResponseObject> getSaleToken(
            AddToBasketBody addToBasketBody
    ) {
        final MutableLiveData<StoreBasketResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getSaleToken(addToBasketBody, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketResponseObject> call, Response<StoreBasketResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Builds a CarFineBody from the three strings, leaving barcode unset, and sends it with the
     * TokenHelper value. getSetTehranBill builds its body the same way, so the two differ only in
     * the interface endpoint they call. Failures post null.
     */
    @Override
    public LiveData<AvarezResponseObject> getSetAvarez(String android_id, String plate_code, String plate_number) {


        final MutableLiveData<AvarezResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        // The body is built once, before enqueue, so every retry re-sends the same object with the
        // same three values.
        CarFineBody carFineBody = new CarFineBody();
        carFineBody.setAndroid_id(android_id);
        carFineBody.setPlate_code(plate_code);
        carFineBody.setPlate_number(plate_number);
        mainAPIInterface.getSetAvarez(carFineBody, TokenHelper.getToken(), "1").enqueue(new Callback<AvarezResponseObject>() {
            @Override
            public void onResponse(Call<AvarezResponseObject> call, Response<AvarezResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        AvarezResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AvarezResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    AvarezResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Same body building as getSetAvarez, without barcode, sent to the interface's
     * getSetTehranBill endpoint. The result is AvarezResponseObject or, on any failure, null.
     */
    @Override
    public LiveData<AvarezResponseObject> getSetTehranBill(String android_id, String plate_code, String plate_number) {

        final MutableLiveData<AvarezResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        CarFineBody carFineBody = new CarFineBody();
        carFineBody.setAndroid_id(android_id);
        carFineBody.setPlate_code(plate_code);
        carFineBody.setPlate_number(plate_number);
        mainAPIInterface.getSetTehranBill(carFineBody, TokenHelper.getToken(), "1").enqueue(new Callback<AvarezResponseObject>() {
            @Override
            public void onResponse(Call<AvarezResponseObject> call, Response<AvarezResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        AvarezResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AvarezResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    AvarezResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Like getSetAvarez, but it also sets barcode, so the body carries four fields. The result
     * type is CarFineResponseObject, and both kinds of failure post null.
     */
    @Override
    public LiveData<CarFineResponseObject> getSetViolations(
            String barcode, String android_id, String plate_code, String plate_number
    ) {


        final MutableLiveData<CarFineResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        CarFineBody carFineBody = new CarFineBody();
        carFineBody.setBarcode(barcode);
        carFineBody.setAndroid_id(android_id);
        carFineBody.setPlate_code(plate_code);
        carFineBody.setPlate_number(plate_number);
        mainAPIInterface.getSetViolations(carFineBody, TokenHelper.getToken(), "1").enqueue(new Callback<CarFineResponseObject>() {
            @Override
            public void onResponse(Call<CarFineResponseObject> call, Response<CarFineResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        CarFineResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CarFineResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    CarFineResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Fetches post_id with "1" and no TokenHelper value. Results use status strings, so a missing
     * post shows as "failed_" plus whatever code the server returns.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> getSinglePost(Integer post_id) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getSinglePost(post_id, "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Fetches product detail with no TokenHelper value and uses status strings.
     * getStoreSingleProduct fetches by the same kind of id but puts the TokenHelper value first
     * and posts null on failure.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> getSingleProduct(Integer productId) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getSingleProduct(productId, "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = new DynamicDetailResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Loads store categories with the TokenHelper value. Failures post null rather than a status
     * object, unlike getCategories.
     */
    @Override
    public LiveData<DynamicResponseObject> getStoreCategories() {
        final MutableLiveData<DynamicResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getStoreCategories(TokenHelper.getToken(), "1").enqueue(new Callback<DynamicResponseObject>() {
            @Override
            public void onResponse(Call<DynamicResponseObject> call, Response<DynamicResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Same two-branch split as addSeen, but the test is written the other way round: the tokenless
     * overload runs when the value equals "Bearer ", and the one with the value runs otherwise.
     * Both branches post null on failure.
     */
    @Override
    public LiveData<StorePageResponseObject> getStorePage() {
        final MutableLiveData<StorePageResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        // A bare "Bearer " means no user is logged in, so the call goes without a token
        if (TokenHelper.getToken().equalsIgnoreCase("Bearer ")) {
            mainAPIInterface.getStorePage("1").enqueue(new Callback<StorePageResponseObject>() {
                @Override
                public void onResponse(Call<StorePageResponseObject> call, Response<StorePageResponseObject> response) {
                    rety[0] = 0;
                    if (response.isSuccessful()) {
                        liveData.setValue(response.body());
                    } else {
                        try {
                            StorePageResponseObject returnObject = null;
                            liveData.setValue(returnObject);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<StorePageResponseObject> call, Throwable t) {
                    t.getMessage();
                    if (rety[0] < 2) {
                        call.clone().enqueue(this);
                        rety[0] += 1;
                    } else {
                        StorePageResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    }
                }
            });
        } else {
            mainAPIInterface.getStorePage(TokenHelper.getToken(), "1").enqueue(new Callback<StorePageResponseObject>() {
                @Override
                public void onResponse(Call<StorePageResponseObject> call, Response<StorePageResponseObject> response) {
                    rety[0] = 0;
                    if (response.isSuccessful()) {
                        liveData.setValue(response.body());
                    } else {
                        try {
                            StorePageResponseObject returnObject = null;
                            liveData.setValue(returnObject);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<StorePageResponseObject> call, Throwable t) {
                    t.getMessage();
                    if (rety[0] < 2) {
                        call.clone().enqueue(this);
                        rety[0] += 1;
                    } else {
                        StorePageResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    }
                }
            });
        }
        return liveData;
    }

    /**
     * Puts the TokenHelper value before category_id and post_id, an argument order unlike
     * getPostCategories. Failures post null.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> getStorePostCategories(
            Integer category_id, Integer post_id
    ) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getStorePostCategories(TokenHelper.getToken(), category_id, post_id, "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends the TokenHelper value first, then productId and "1". Null on failure, including an
     * HTTP error, so the HTTP code is not visible to observers.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> getStoreSingleProduct(Integer productId) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getStoreSingleProduct(TokenHelper.getToken(), productId, "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Requests an API token for userName without reading TokenHelper, so it can run before any
     * value is held. The other five arguments are string literals fixed in this method, and "1" is
     * not sent. Failures post null, and a transport failure resends the same arguments up to
     * twice.
     */
    @Override
    public LiveData<SetApiTokenObject> getToken(String userName) {
        final MutableLiveData<SetApiTokenObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getToken(userName, "YOUR_API_USER", "YOUR_API_PASSWORD", "password", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").enqueue(new Callback<SetApiTokenObject>() {
            @Override
            public void onResponse(Call<SetApiTokenObject> call, Response<SetApiTokenObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        SetApiTokenObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SetApiTokenObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    SetApiTokenObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Reads the profile for the current TokenHelper value. An HTTP error posts UserResponseObject
     * with "failed_<code>", the same shape both setUserProfile overloads post.
     */
    @Override
    public LiveData<UserResponseObject> getUserProfile() {
        final MutableLiveData<UserResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getUserProfile(TokenHelper.getToken(), "1").enqueue(new Callback<UserResponseObject>() {
            @Override
            public void onResponse(Call<UserResponseObject> call, Response<UserResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        UserResponseObject returnObject = new UserResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    UserResponseObject returnObject = new UserResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Lists vehicles for the TokenHelper value, with no other argument. Failure statuses are
     * "failed_<code>" or "error" on VehicleResponseObject.
     */
    @Override
    public LiveData<VehicleResponseObject> getUserVehicles() {
        final MutableLiveData<VehicleResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getUserVehicles(TokenHelper.getToken(), "1").enqueue(new Callback<VehicleResponseObject>() {
            @Override
            public void onResponse(Call<VehicleResponseObject> call, Response<VehicleResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        VehicleResponseObject returnObject = new VehicleResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    VehicleResponseObject returnObject = new VehicleResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Takes vehicleId without a TokenHelper value and returns CompaniesCarResponseObject.
     * VehiclePriceResponseObject, despite its name, is used only by setPricingVehicle.
     */
    @Override
    public LiveData<CompaniesCarResponseObject> getVehiclePrice(Integer vehicleId) {
        final MutableLiveData<CompaniesCarResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getVehiclePrice(vehicleId, "1").enqueue(new Callback<CompaniesCarResponseObject>() {
            @Override
            public void onResponse(Call<CompaniesCarResponseObject> call, Response<CompaniesCarResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        CompaniesCarResponseObject returnObject = new CompaniesCarResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompaniesCarResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    CompaniesCarResponseObject returnObject = new CompaniesCarResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends only "1", so it can run before login. ExtraResponseObject carries "failed_<code>" or
     * "error" on failure.
     */
    @Override
    public LiveData<ExtraResponseObject> getVersionControl() {
        final MutableLiveData<ExtraResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.getVersionControl("1").enqueue(new Callback<ExtraResponseObject>() {
            @Override
            public void onResponse(Call<ExtraResponseObject> call, Response<ExtraResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        ExtraResponseObject returnObject = new ExtraResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ExtraResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    ExtraResponseObject returnObject = new ExtraResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Same pattern as getAvarez: three caller strings plus the same two literal values, no
     * TokenHelper value and no "1". Failures post null.
     */
    @Override
    public LiveData<SetViolationObject> getViolations(String car_Type, String code, String number) {
        final MutableLiveData<SetViolationObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        String device_imei, device_serial_number;
        device_imei = "2141252";
        device_serial_number = "211111";
        mainAPIInterface.getViolations(car_Type, code, number, device_imei, device_serial_number).enqueue(new Callback<SetViolationObject>() {
            @Override
            public void onResponse(Call<SetViolationObject> call, Response<SetViolationObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        SetViolationObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SetViolationObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    SetViolationObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends MainRequestBody with "1" and no TokenHelper value. This method does not store anything
     * from the reply; it only posts the GeneralResponseObject to observers.
     */
    @Override
    public LiveData<GeneralResponseObject> loginUser(MainRequestBody mainRequestBody) {
        final MutableLiveData<GeneralResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.loginUser(mainRequestBody, "1").enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        GeneralResponseObject returnObject = new GeneralResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    GeneralResponseObject returnObject = new GeneralResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Same shape as loginUser, aimed at the interface's loginUserByPass endpoint. Failures post
     * "failed_<code>" or "error".
     */
    @Override
    public LiveData<GeneralResponseObject> loginUserByPass(MainRequestBody mainRequestBody) {
        final MutableLiveData<GeneralResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.loginUserByPass(mainRequestBody, "1").enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        GeneralResponseObject returnObject = new GeneralResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    GeneralResponseObject returnObject = new GeneralResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * A failure may come after the server already took the request, so the counter starts spent
     * and the body is sent once. HTTP errors post "failed_<code>"; a transport failure posts
     * "error".
     */
    @Override
    public LiveData<PaymentWalletResponseObject> payAtHome(BillTokenRequest billTokenRequest) {
        final MutableLiveData<PaymentWalletResponseObject> liveData = new MutableLiveData<>();
        // Tracing the start value: the first transport failure tests 2 < 2, which is false, and
        // goes straight to the "error" branch.
        final int[] rety = {2};
        mainAPIInterface.payAtHome(billTokenRequest, TokenHelper.getToken(), "1").enqueue(new Callback<PaymentWalletResponseObject>() {
            @Override
            public void onResponse(Call<PaymentWalletResponseObject> call, Response<PaymentWalletResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        PaymentWalletResponseObject returnObject = new PaymentWalletResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentWalletResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    PaymentWalletResponseObject returnObject = new PaymentWalletResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Pays from the wallet. As with payAtHome, the body is sent once, never re-sent after a lost
     * reply. Failures post "failed_<code>" or "error".
     */
    @Override
    public LiveData<PaymentWalletResponseObject> payByWallet(BillTokenRequest billTokenRequest) {
        final MutableLiveData<PaymentWalletResponseObject> liveData = new MutableLiveData<>();
        // Starts spent, like payAtHome: one transport failure is enough to post "error".
        final int[] rety = {2};
        mainAPIInterface.payByWallet(billTokenRequest, TokenHelper.getToken(), "1").enqueue(new Callback<PaymentWalletResponseObject>() {
            @Override
            public void onResponse(Call<PaymentWalletResponseObject> call, Response<PaymentWalletResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        PaymentWalletResponseObject returnObject = new PaymentWalletResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentWalletResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    PaymentWalletResponseObject returnObject = new PaymentWalletResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends MainRequestBody with "1" and no TokenHelper value. A transport failure re-sends the
     * same body up to twice, and an HTTP error posts "failed_" plus its code.
     */
    @Override
    public LiveData<GeneralResponseObject> registerUser(MainRequestBody mainRequestBody) {
        final MutableLiveData<GeneralResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.registerUser(mainRequestBody, "1").enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        GeneralResponseObject returnObject = new GeneralResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    GeneralResponseObject returnObject = new GeneralResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * The only method whose header and content type come from the caller rather than TokenHelper,
     * and it sends no "1". The reply is read as CompanyModel_Save. Failures post null.
     */
    @Override
    public LiveData<CompanyModel_Save> sendPushNotif(
            String authorisation, String content_type, PushNotifBody pushNotifBody) {
        final MutableLiveData<CompanyModel_Save> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.sendPushNotif(authorisation, content_type, pushNotifBody).enqueue(new Callback<CompanyModel_Save>() {
            @Override
            public void onResponse(Call<CompanyModel_Save> call, Response<CompanyModel_Save> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        CompanyModel_Save returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyModel_Save> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    CompanyModel_Save returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends deliverBody and code before the TokenHelper value. A transport failure re-sends the
     * same body up to twice, and the result is StoreBasketTotalResponseObject or null.
     */
    @Override
    public LiveData<StoreBasketTotalResponseObject> setCompleteBasket(
            AddToBasketBody deliverBody, Integer code
    ) {
        final MutableLiveData<StoreBasketTotalResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.setCompleteBasket(deliverBody, code, TokenHelper.getToken(), "1").enqueue(new Callback<StoreBasketTotalResponseObject>() {
            @Override
            public void onResponse(Call<StoreBasketTotalResponseObject> call, Response<StoreBasketTotalResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        StoreBasketTotalResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreBasketTotalResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    StoreBasketTotalResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Calls the interface method spelled setDisLikeProduct with id and the TokenHelper value. Null
     * on any failure, the same convention setLikeProduct uses.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> setDislikeProduct(Integer id) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.setDisLikeProduct(id, TokenHelper.getToken(), "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Sends id with the TokenHelper value. HTTP errors and spent retries both post null, so
     * observers keep their own like state until a non-null body arrives.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> setLikeProduct(Integer id) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.setLikeProduct(id, TokenHelper.getToken(), "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Forwards string unchanged as the first argument, then VehiclePriceBody and the TokenHelper
     * value. Null on failure.
     */
    @Override
    public LiveData<VehiclePriceResponseObject> setPricingVehicle(String string, VehiclePriceBody vehiclePriceBody) {
        final MutableLiveData<VehiclePriceResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.setPricingVehicle(string, vehiclePriceBody, TokenHelper.getToken(), "1").enqueue(new Callback<VehiclePriceResponseObject>() {
            @Override
            public void onResponse(Call<VehiclePriceResponseObject> call, Response<VehiclePriceResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        VehiclePriceResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VehiclePriceResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    VehiclePriceResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Forwards q and pageNo with the TokenHelper value. No paging state is kept here, so the
     * caller supplies each page number itself. Failures post null.
     */
    @Override
    public LiveData<DynamicDetailResponseObject> setSearchProduct(String q, Integer pageNo) {
        final MutableLiveData<DynamicDetailResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.setSearchProduct(q, pageNo, TokenHelper.getToken(), "1").enqueue(new Callback<DynamicDetailResponseObject>() {
            @Override
            public void onResponse(Call<DynamicDetailResponseObject> call, Response<DynamicDetailResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        DynamicDetailResponseObject returnObject = null;
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicDetailResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    DynamicDetailResponseObject returnObject = null;
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Overload that sends a UserModel_Save. Java picks this one or the RequestBody overload from
     * the argument's static type. Both post "failed_<code>" or "error".
     */
    @Override
    public LiveData<UserResponseObject> setUserProfile(UserModel_Save userModel_save) {
        final MutableLiveData<UserResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.setUserProfile(userModel_save, TokenHelper.getToken(), "1").enqueue(new Callback<UserResponseObject>() {
            @Override
            public void onResponse(Call<UserResponseObject> call, Response<UserResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        UserResponseObject returnObject = new UserResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    UserResponseObject returnObject = new UserResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

    /**
     * Overload that forwards a prebuilt RequestBody, so its content type is set by whoever built
     * it. A retry writes the same body instance again.
     */
    @Override
    public LiveData<UserResponseObject> setUserProfile(RequestBody userModel_save) {
        final MutableLiveData<UserResponseObject> liveData = new MutableLiveData<>();
        final int[] rety = {0};
        mainAPIInterface.setUserProfile(userModel_save, TokenHelper.getToken(), "1").enqueue(new Callback<UserResponseObject>() {
            @Override
            public void onResponse(Call<UserResponseObject> call, Response<UserResponseObject> response) {
                rety[0] = 0;
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    try {
                        UserResponseObject returnObject = new UserResponseObject();
                        returnObject.status = "failed_" + response.code();
                        liveData.setValue(returnObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponseObject> call, Throwable t) {
                t.getMessage();
                if (rety[0] < 2) {
                    call.clone().enqueue(this);
                    rety[0] += 1;
                } else {
                    UserResponseObject returnObject = new UserResponseObject();
                    returnObject.status = "error";
                    liveData.setValue(returnObject);
                }
            }
        });
        return liveData;
    }

}
