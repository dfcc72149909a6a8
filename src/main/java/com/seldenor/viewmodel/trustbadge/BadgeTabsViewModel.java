/*
 * As a lifecycle observer, it sends the trust-badge request when its owner reaches ON_CREATE.
 * Through java.util.Observable it hands each outcome to observers as a CommonResult. The landing
 * page is read when the request is sent, so it must be set before that event.
 */
package com.seldenor.viewmodel.trustbadge;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.seldenor.common.Constants;
import com.seldenor.common.RequestTypeNew;
import com.seldenor.model.api.CommonResult;

import java.util.Observable;

import RetrofitBase.BmApiInterface;
import converter.ApiManager;
import converter.ApiResponseListener;
import params.ApiParamsBuilder;
import retrofit2.Response;

/**
 * Fetches the member's trust badges when its screen is created and tells the screen's observers
 * the CommonResult.
 */
public class BadgeTabsViewModel extends Observable implements DefaultLifecycleObserver, ApiResponseListener {
    /**
     * Sent as the LANDING parameter; it stays empty if setLandingpage is not called before
     * onCreate.
     */
    private String landingPage = "";

    public void setLandingpage(String landingPage) {
        this.landingPage = landingPage;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        BmApiInterface api = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
        // ApiParamsBuilder turns the single value into LANDING=landingPage, and ApiManager
        // delivers the answer to this listener on the main thread.
        ApiManager.getInstance().enqueue(api.getTrustBadges("~" + Constants.APPVERSIONCODE,
                Constants.constructApiUrlMap(new ApiParamsBuilder().build(RequestTypeNew.GET_TRUST_BADGES_NEW, new String[]{landingPage}))),
                this, RequestTypeNew.GET_TRUST_BADGES_NEW);
    }

    private void notify(CommonResult result) {
        // Observable.notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(result);
    }

    @Override
    public void onReceiveResult(int requestCode, Response response, String json) {
        // Status 1 with the Retrofit response; the JSON string is not passed on.
        notify(new CommonResult(requestCode, 1, response));
    }

    @Override
    public void onReceiveError(int requestCode, String message) {
        // Status 0 with the error text, for example "HTTP 500" for a failed status.
        notify(new CommonResult(requestCode, 0, message));
    }
}
