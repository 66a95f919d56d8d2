/*
 * Callback for an unparsed reply: the response text plus a status message.
 */
package com.bratevo.app.common.http.block;

/**
 * 原始请求返回：result 为响应文本，失败时为 null
 */
public interface HttpBaseResponseBlock {
    void onResponse(String result, String msg);
}
