/*
 * Posts every server command. The module, the method and the parameters go as one form-encoded
 * POST (fields module, method, then the parameters) to the URL as written; numbers travel as text
 * and null values are left out. Once a rider is logged in (ContactUitls.USERKEY not null, "" or
 * "0") doPost and doPostExcute add userKey and custId, so that the server knows the rider;
 * doPostUpdate (the version check, sent before login) does not. The system property
 * dispatch.server (e.g. http://127.0.0.1:8090) replaces the written scheme, host and port, the
 * path is kept; without it the written URL stands.
 */
package com.norsalia.dispatch.net;

import com.norsalia.dispatch.base.ContactUitls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public void doPost(String url, String module, String method, Map<String, String> params, Callback callback) {
        client.newCall(request(url, module, method, params, true)).enqueue(callback);
    }

    public void doPostUpdate(String url, String module, String method, Map<String, String> params, Callback callback) {
        client.newCall(request(url, module, method, params, false)).enqueue(callback);
    }

    public Response doPostExcute(String url, String module, String method, HashMap<String, Object> params) throws IOException {
        return client.newCall(request(url, module, method, params, true)).execute();
    }

    private Request request(String url, String module, String method, Map<String, ?> params, boolean withRider) {
        FormBody.Builder form = new FormBody.Builder().add("module", module).add("method", method);
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String userKey = ContactUitls.USERKEY;
        if (withRider && userKey != null && !userKey.isEmpty() && !"0".equals(userKey)) {
            form.add("userKey", userKey);
            if (ContactUitls.custId != null) {
                form.add("custId", ContactUitls.custId);
            }
        }
        return new Request.Builder().url(target(url)).post(form.build()).build();
    }

    private static HttpUrl target(String url) {
        HttpUrl written = HttpUrl.get(url);
        String server = System.getProperty("dispatch.server");
        if (server == null || server.isEmpty()) {
            return written;
        }
        HttpUrl to = HttpUrl.get(server);
        return written.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }
}
