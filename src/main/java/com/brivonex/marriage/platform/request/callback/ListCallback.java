package com.brivonex.marriage.platform.request.callback;

import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;

/**
 * Answer of one page of a list, on the main thread: the rows and the paging info. Error codes as
 * in manager.callback.ResultCallback.
 */
public interface ListCallback<T> {

    void onSuccess(T data, PagerJson pager);

    void onError(int code, String msg);
}
