/*
 * Receives the outcome of a request: the exception on failure, or the typed result otherwise.
 */
package com.tortazo.basetools.okhttp;

import okhttp3.Call;

public interface ResultCallback<T> {

    void onError(Call call, Exception e);

    void onResponse(Call call, T obj);

}
