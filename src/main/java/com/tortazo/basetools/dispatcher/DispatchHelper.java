/*
 * Builds dispatch URLs for DispatchCenter. Every public method funnels into createTargetUrl, and
 * the local variants use the app's package name as the host.
 */
package com.tortazo.basetools.dispatcher;

import android.content.Context;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DispatchHelper {
    //生成调用本地Activity的Url
    public static String createLocalUrl(Context context, String targetClass, Pair<String, String>... params) {
        return createTargetUrl(context.getPackageName(), targetClass, params);
    }

    //生成调用本地Activity的Url
    public static String createLocalTargetUrl(Context context, String targetClass, Pair<String, String>[] params) {
        return createTargetUrl(context.getPackageName(), targetClass, params);
    }

    public static String createUrl(String host, String targetClass, Pair<String, String>... params) {
        return createTargetUrl(host, targetClass, params);
    }

    public static String createTargetUrl(String host, String targetClass, Pair<String, String>[] params) {
        StringBuilder sb = new StringBuilder();
        sb.append(DispatchConfig.SCHEME).append("://").append(host).append("/")
                .append(DispatchConfig.PATH).append("?")
                .append(DispatchConfig.PARAM_TARGET_CLASS).append("=").append(urlEncode(targetClass));
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                Pair<String, String> param = params[i];
                sb.append("&").append(param.first).append("=").append(urlEncode(param.second));
            }
        }
        return sb.toString();
    }

    private static String urlEncode(String ori) {
        try {
            return URLEncoder.encode(ori, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding fails, the value is returned unencoded.
        return ori;
    }
}
