/*
 * Sends every server call as a form-encoded POST to Constant.BASE_URL plus a path, reading the
 * base at call time, and parses the UTF-8 reply body into the given class with Gson. The three
 * public calls only choose the path, the reply type and the fields. post builds the Volley request
 * and queues it on the shared queue.
 */
package com.evvizo.tiku.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.model.CodeResult;
import com.evvizo.tiku.model.ErrorResult;
import com.evvizo.tiku.model.VideoResult;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    /**
     * Receives the parsed body of a reply with an error status. It runs on Volley's worker thread,
     * so any UI work must be posted to the main thread.
     */
    public interface ErrorCallback {
        void onError(ErrorResult errorResult);
    }

    private final RequestQueue queue;
    private final Gson gson = new Gson();

    public RequestHelper(RequestQueue queue) {
        this.queue = queue;
    }

    public void login(String account, String password, Response.Listener<CodeResult> listener, Response.ErrorListener errorListener) {
        post("/login", CodeResult.class, listener, errorListener, null, "account", account, "password", password);
    }

    public void getVideoDirecs(Response.Listener<VideoResult> listener, Response.ErrorListener errorListener) {
        post("/videoDirecs", VideoResult.class, listener, errorListener, null);
    }

    /**
     * The four fields are read from Constant when the call is made, so token, code, date and safe
     * must be set beforehand.
     */
    public void activateCode(Response.Listener<CodeResult> listener, Response.ErrorListener errorListener, ErrorCallback errorCallback) {
        post("/activate", CodeResult.class, listener, errorListener, errorCallback,
                "token", Constant.TOKENS, "code", Constant.code, "date", Constant.date, "safe", Constant.safe);
    }

    private <T> void post(String path, Class<T> type, Response.Listener<T> listener,
                          Response.ErrorListener errorListener, ErrorCallback errorCallback, String... pairs) {
        Map<String, String> params = new HashMap<>();
        // pairs alternates keys and values: ("account","user","password","pw") becomes
        // {account=user, password=pw}. An odd count throws ArrayIndexOutOfBoundsException, and a
        // repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        Request<T> request = new Request<T>(Request.Method.POST, Constant.BASE_URL + path, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                return Response.success(gson.fromJson(new String(response.data, StandardCharsets.UTF_8), type), null);
            }

            // Runs on Volley's thread, before the error listener is called.
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // A connection failure carries no networkResponse, so in that case only
                // errorListener runs.
                if (errorCallback != null && volleyError.networkResponse != null)
                    errorCallback.onError(gson.fromJson(new String(volleyError.networkResponse.data, StandardCharsets.UTF_8), ErrorResult.class));
                return volleyError;
            }

            @Override
            protected void deliverResponse(T response) {
                listener.onResponse(response);
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }
}
