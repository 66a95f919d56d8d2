/*
 * Builds file-server URLs from a static base, read from HttpConfig once when the class loads, with
 * the caller's sub-path appended after "/file/files".
 */
package com.bratevo.app.chargingwizard.core;

import com.bratevo.app.common.config.HttpConfig;

public class HQFConfigCore {
    public static String FileServerUrl = HttpConfig.sharedConfig().serverAddress() + "/file/files";

    public static String FileServerUrl(String subUrl) {
        return FileServerUrl + subUrl;
    }
}
