package com.evvizo.tiku.model;

/** The JSON body of a non-2xx answer. */
public class ErrorResult {
    private String resultCode;
    private String result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
