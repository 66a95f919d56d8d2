/*
 * One audio entry as plain data. Its fields are set only by reflective parsing, and hqf_jsonValue
 * writes them back out as JSON.
 */
package com.bratevo.app.chargingwizard.model;

import com.bratevo.app.common.utils.DataVOUtils;

/**
 * 系统音频，字段与服务端一致；cover 与 url 是文件服务器上的路径
 */
public class SysAudio {
    private String guid;
    private String name;
    private String cover;
    private String url;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Gson leaves out null fields, so an entry without a cover serializes without that key.
     */
    public String hqf_jsonValue() {
        return DataVOUtils.jsonValue(this);
    }
}
