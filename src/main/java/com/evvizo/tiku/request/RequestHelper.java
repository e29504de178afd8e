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
    public interface ErrorCallback {
        void onError(ErrorResult errorResult);
    }

    private final RequestQueue queue;
    private final Gson gson = new Gson();

    public RequestHelper(RequestQueue queue) {
        this.queue = queue;
    }

    public void login(String account, String password, Response.Listener<CodeResult> listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        post("/login", params, CodeResult.class, listener, errorListener, null);
    }

    public void getVideoDirecs(Response.Listener<VideoResult> listener, Response.ErrorListener errorListener) {
        post("/videoDirecs", new HashMap<String, String>(), VideoResult.class, listener, errorListener, null);
    }

    public void activateCode(Response.Listener<CodeResult> listener, Response.ErrorListener errorListener, ErrorCallback errorCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKENS);
        params.put("code", Constant.code);
        params.put("date", Constant.date);
        params.put("safe", Constant.safe);
        post("/activate", params, CodeResult.class, listener, errorListener, errorCallback);
    }

    private <T> void post(String path, final Map<String, String> params, final Class<T> type, final Response.Listener<T> listener,
                          Response.ErrorListener errorListener, final ErrorCallback errorCallback) {
        Request<T> request = new Request<T>(Request.Method.POST, Constant.BASE_URL + path, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                return Response.success(gson.fromJson(new String(response.data, StandardCharsets.UTF_8), type), null);
            }

            /** Runs on Volley's thread, so the callback comes before the error listener. */
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                if (errorCallback != null && volleyError.networkResponse != null) {
                    String body = new String(volleyError.networkResponse.data, StandardCharsets.UTF_8);
                    errorCallback.onError(gson.fromJson(body, ErrorResult.class));
                }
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
