package com.brivonex.marriage.platform.activity;

import android.content.Context;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.jayfeng.lesscode.core.ToastLess;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Listener for a JsonRequest. A result counts as a success only when it is there and, for an API
 * envelope, ApiUrls accepts its code; anything else goes to doOnRequestFailure, which by default
 * shows a short toast.
 */
public abstract class JsonRequestListener<T> implements RequestListener<T> {

    protected final Context context;

    public JsonRequestListener(Context context) {
        this.context = context;
    }

    protected abstract void doOnRequestSuccess(T result);

    public void doOnRequestFailure(SpiceException e) {
        ToastLess.$(context, "网络不给力，请稍后再试");
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        doOnRequestFailure(spiceException);
    }

    @Override
    public void onRequestSuccess(T result) {
        if (result == null) {
            doOnRequestFailure(new SpiceException("empty response"));
        } else if (result instanceof PduJson && !ApiUrls.isSuccessShowToast((PduJson) result, false)) {
            PduJson pdu = (PduJson) result;
            doOnRequestFailure(new SpiceException("code " + pdu.getCode() + ": " + pdu.getMessage()));
        } else {
            doOnRequestSuccess(result);
        }
    }
}
