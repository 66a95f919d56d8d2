/*
 * Callback that receives an upload's progress as a whole percentage.
 */
package com.bratevo.app.common.http.block;

/**
 * 上传进度（0-100）
 */
public interface HttpProgressBackBlock {
    void onProgress(int progress);
}
