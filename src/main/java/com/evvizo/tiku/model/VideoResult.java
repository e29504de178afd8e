/*
 * JSON wrapper for the directory list, read from the result key.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class VideoResult {
    private List<VideoDirec> result;

    public List<VideoDirec> getResult() {
        return result;
    }
}
