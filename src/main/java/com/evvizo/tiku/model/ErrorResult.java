/*
 * Error body parsed by Gson; its code key is resultCode and holds a string, unlike CodeResult's
 * int.
 */
package com.evvizo.tiku.model;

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
