package com.brivonex.marriage.platform.manager.callback;

/**
 * Answer of one server call, on the main thread. code 1: the server refused and msg is its message
 * to show; code 2: network or parse failure (BaseActivity.errorToast shows a generic text).
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(int code, String msg);
}
