package com.bratevo.app.chargingwizard.core;

public class HQFConfigCore {
    public static String FileServerUrl = "http://203.0.113.10/gateway/file/files";

    /**
     * This is plain concatenation, so subUrl needs its own leading slash: "/a.mp3" gives
     * ".../files/a.mp3".
     */
    public static String FileServerUrl(String subUrl) {
        return FileServerUrl + subUrl;
    }
}
