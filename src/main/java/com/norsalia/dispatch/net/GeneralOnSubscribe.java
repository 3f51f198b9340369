/*
 * Performs one blocking POST when an RxJava Observable built from it is subscribed, and emits the
 * parsed result. The request runs on whatever thread the subscription uses. A 2xx body becomes a
 * GeneralResultBean<T> through JsonUtils, with resultType as the payload class, and is emitted
 * before completion. A non-2xx status throws, and the Observable reports that as onError.
 */
package com.norsalia.dispatch.net;

import android.support.annotation.NonNull;
import android.util.Log;

import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.tools.JsonUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>>{

    @NonNull
    private String url;

    @NonNull
    private String modular;

    @NonNull
    private String requestName;

    @NonNull
    private HashMap<String,Object> params;

    /**
     * Passed on to JsonUtils because T is erased at runtime and cannot name the payload class by
     * itself.
     */
    @NonNull
    private Class<T> resultType;

    public GeneralOnSubscribe(@NonNull String url, @NonNull String modular, @NonNull String requestName, @NonNull HashMap<String, Object> params, @NonNull Class<T> resultType) {
        this.url = url;
        this.modular = modular;
        this.requestName = requestName;
        this.params = params;
        this.resultType = resultType;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> e) throws Exception {
        Response response = OkHttpUtils.getInstance().doPostExcute(url,modular,requestName,params);
        if (response.isSuccessful()) {
            ResponseBody body = null;
            try {
                body = response.body();
                String json = body.string();
                Log.i("test2",json);
                GeneralResultBean<T> tResultBean =  JsonUtils.parseGeneralResult(json, resultType);
                e.onNext(tResultBean);
                e.onComplete();
            } finally {
                if (body != null) {
                    body.close();
                }
            }
        } else {
            response.close();
            throw new IOException();
        }
    }
}
