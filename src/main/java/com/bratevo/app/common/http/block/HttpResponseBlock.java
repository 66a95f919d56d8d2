/*
 * Callback for a reply parsed into HttpResponseModel, with a message or the error text.
 */
package com.bratevo.app.common.http.block;

import com.bratevo.app.common.model.http.HttpResponseModel;

/**
 * 解析后的请求返回：失败时 jsonResult 为 null
 */
public interface HttpResponseBlock {
    void onResponse(HttpResponseModel jsonResult, String error);
}
