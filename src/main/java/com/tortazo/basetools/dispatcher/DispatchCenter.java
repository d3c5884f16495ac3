/*
 * Entry activity for URLs with the dispatch scheme. It reads the target class from the query and
 * starts that activity with every query parameter as a String extra. It then finishes at once.
 * Host and path are not checked.
 */
package com.tortazo.basetools.dispatcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

//调度中心：对发来的消息分析，判断是否是Url Scheme类的消息，解析，决定跳转的目标页面

//不要忘了在Manifest中配置这个Activity

public class DispatchCenter extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(getIntent());
        // Finishes in every case, whether the target was started or the URL was ignored.
        finish();
    }

    private void dispatch(Intent intent) {
        //获取Intent中的Url，分离出参数，
        String url = intent.getDataString();
        Uri uri = Uri.parse(url);
        // URLs with any other scheme are ignored.
        if (DispatchConfig.SCHEME.equals(uri.getScheme())) {
            String targetClassStr = uri.getQueryParameter(DispatchConfig.PARAM_TARGET_CLASS);
            try {
                // A missing target_class, an unknown class name or a class not declared as an
                // activity throws, and the catch below only prints the error.
                String targetClass = urlDecode(targetClassStr);
                Intent intentJump = new Intent(this, Class.forName(targetClass));
                //任何应用或网页都能发来这个Url，所以只打开导出的Activity
                if (!getPackageManager().getActivityInfo(intentJump.getComponent(), 0).exported) {
                    return;
                }
                Set<String> parameterNames = uri.getQueryParameterNames();
                if (parameterNames != null) {
                    // Every parameter, target_class included, is copied as a String extra, so
                    // targets read their values with getStringExtra.
                    for (String key : parameterNames) {
                        intentJump.putExtra(key, uri.getQueryParameter(key));
                    }
                }
                //启动目标Activity
                startActivity(intentJump);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String urlDecode(String ori) {
        try {
            return URLDecoder.decode(ori, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return ori;
        }
    }
}
