/*
 * Gson fills both fields from the JSON keys resultcode and result by reflection; the class has no
 * setters.
 */
package com.evvizo.tiku.model;

/** A server answer: resultcode 200 is success; result holds the token or the message. */
public class CodeResult {
    private int resultcode;
    private String result;

    public int getResultcode() {
        return resultcode;
    }

    public String getResult() {
        return result;
    }
}
