/*
 * Wraps one OkHttpClient in a lazily created, process-wide manager that offers blocking calls, raw
 * asynchronous calls, and calls whose results arrive on the main thread. The asynchronous helpers
 * read the whole body on OkHttp's callback thread. They then post the error, the body, or the
 * object parsed from it through a main-looper handler to the caller's callback. A null callback
 * still lets the request run and its body be read.
 */
package com.tortazo.basetools.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {

    private static final String TAG = OkHttpManager.class.getSimpleName();

    /**
     * Every manager shares this client through createOkHttpClient unless that method is
     * overridden.
     */
    private static final OkHttpClient DEFAULT_HTTP_CLIENT = new OkHttpClient();

    /**
     * Volatile so that the double-checked creation in getManager publishes a fully built instance.
     */
    private static volatile OkHttpManager okHttpManager = null;
    /**
     * This field initializer runs before the constructor body and calls createOkHttpClient once
     * per manager.
     */
    private OkHttpClient okHttpClient = createOkHttpClient();
    private Handler handler;

    public static OkHttpManager getManager() {
        if (okHttpManager == null) {
            synchronized (OkHttpManager.class) {
                if (okHttpManager == null) {
                    okHttpManager = new OkHttpManager();
                }
            }
        }
        return okHttpManager;
    }

    protected OkHttpClient createOkHttpClient() {
        return DEFAULT_HTTP_CLIENT;
    }

    private OkHttpManager() {
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Blocks the calling thread until the response arrives; the caller must close the returned
     * response.
     */
    public Response execute(Request request) throws IOException {
        final Call call = okHttpClient.newCall(request);
        return call.execute();
    }

    /**
     * The callback runs on OkHttp's worker thread, not on the main thread, and receives the raw
     * Response.
     */
    public void enqueue(Request request, Callback responseCallback) {
        final Call call = okHttpClient.newCall(request);
        Log.d(TAG, "executeAsyn url: " + request.url().toString());
        call.enqueue(responseCallback);
    }

    public void executeAsyn(Request request, final StringCallback callback) {
        final Call call = okHttpClient.newCall(request);
        Log.d(TAG, "executeAsyn url: " + request.url().toString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "executeAsyn failure");
                e.printStackTrace();
                // The IOException covers network failure, timeout and cancellation; HTTP error
                // codes never arrive here.
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // string() reads the whole body into memory here, off the main thread; every HTTP
                // status, including error codes, arrives on this path.
                final String resp = response.body().string();
                Log.d(TAG, "executeAsyn response: " + resp);
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(call, resp);
                        }
                    });
                }
            }
        });
    }


    /**
     * For String.class the body is passed through unparsed. Any other class is parsed from JSON
     * with fastjson on the main thread, and a body that does not parse reaches onError.
     */
    public <T> void executeAsyn(Request request, final Class<T> c, final ResultCallback<T> callback) {
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String resp = response.body().string();
                Log.d(TAG, "executeAsyn response: " + resp);
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (c == String.class) {
                                // The unchecked cast holds because c is String.class, so T is
                                // String.
                                callback.onResponse(call, (T) resp);
                            } else {
                                T obj;
                                try {
                                    obj = JSON.parseObject(resp, c);
                                } catch (JSONException e) {
                                    callback.onError(call, e);
                                    return;
                                }
                                callback.onResponse(call, obj);
                            }

                        }
                    });
                }
            }
        });
    }

}
