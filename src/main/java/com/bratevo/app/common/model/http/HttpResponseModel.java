/*
 * Envelope parsed from server JSON. Because data stays untyped, Gson fills it with maps, lists,
 * Double or Boolean values.
 */
package com.bratevo.app.common.model.http;

/**
 * 服务端统一返回：{"data":...,"message":"..."}
 */
public class HttpResponseModel {
    private Object data;
    private String message;

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
