/*
 * Callback that delivers a list of items, the overall count and an error message.
 */
package com.bratevo.app.common.model.http;

import java.util.List;

public interface HttpResponseListHandler<T> {
    void onResponse(List<T> result, int totalCount, String errMsg);
}
