package com.brivonex.marriage.platform.manager;

import android.text.TextUtils;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.HashMap;
import java.util.List;

/**
 * The managers' listener of one API call (RoboSpice calls it on the main thread). The envelope is
 * checked by ApiUrls without a toast: an accepted one goes to onOk, which by default hands the
 * result to the callback; a refused one (501) to onFail(1, server message); a network or parse
 * failure, or any other code, to onFail(2, ...). The callback may be null.
 */
public class PduListener<T, J extends PduJson<T>> implements RequestListener<J> {

    static final String NETWORK_ERROR = "网络不给力，请稍后再试";

    private final ResultCallback<? super T> callback;

    public PduListener(ResultCallback<? super T> callback) {
        this.callback = callback;
    }

    /** GET url, or POST the parameters as form fields when they are not null. */
    public static <J> void execute(SpiceManager spiceManager, Class<J> clazz, String url,
                                   HashMap<String, String> postParameters, RequestListener<J> listener) {
        JsonRequest<J> request = new JsonRequest<>(clazz);
        request.setUrl(url);
        if (postParameters != null) {
            request.setPostParameters(postParameters);
        }
        spiceManager.execute(request, listener);
    }

    /** A listener handing a page of rows and its pager to a ListCallback. */
    public static <E, J extends PduJson<ListJson<E>>> PduListener<ListJson<E>, J> forList(final ListCallback<List<E>> callback) {
        return new PduListener<ListJson<E>, J>(null) {
            @Override
            protected void onOk(J json) {
                callback.onSuccess(ApiUrls.getListData(json), ApiUrls.getPager(json));
            }

            @Override
            protected void onFail(int code, String msg) {
                callback.onError(code, msg);
            }
        };
    }

    protected void onOk(J json) {
        if (callback != null) {
            callback.onSuccess(json.getResult());
        }
    }

    protected void onFail(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        onFail(2, NETWORK_ERROR);
    }

    @Override
    public void onRequestSuccess(J json) {
        if (json == null) {
            onFail(2, NETWORK_ERROR);
        } else if (ApiUrls.isSuccessShowToast(json, false)) {
            onOk(json);
        } else if (json.getCode() == 501) {
            onFail(1, json.getMessage());
        } else {
            onFail(2, TextUtils.isEmpty(json.getMessage()) ? NETWORK_ERROR : json.getMessage());
        }
    }
}
