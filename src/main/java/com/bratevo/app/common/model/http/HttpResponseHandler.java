/*
 * Generic callback that delivers one typed result and a message.
 */
package com.bratevo.app.common.model.http;

public interface HttpResponseHandler<T> {
    void onResponse(T result, String msg);
}
