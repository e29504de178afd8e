/*
 * Process-wide mutable state shared by screens and RequestHelper: the server base, the session
 * token, the loaded directories and the activation fields.
 */
package com.evvizo.tiku.constant;

import com.evvizo.tiku.model.VideoDirec;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /** The server's address: the stand-in in stubs/ on this machine. */
    public static String BASE_URL = "http://127.0.0.1:8080";
    public static String TOKENS = "";
    public static List<VideoDirec> videoDirecs = new ArrayList<>();
    /**
     * Read by RequestHelper.activateCode when it builds its request, so they must be set before
     * that call.
     */
    public static String safe, date, code;
    public static boolean isFromHtml;
}
