/*
 * Sends the app's HTTP requests with OkHttp and hands every result back on the Android main
 * thread. URLs are built from HttpConfig's address and module segment. request and requestNotoken
 * wrap baseRequest and parse the raw body into an HttpResponseModel, while baseRequest builds a
 * form or JSON body, chooses the HTTP method by number and turns status codes into messages.
 * requestFiles sends a multipart upload whose file part reports progress through
 * ProgressRequestBody.
 */
package com.bratevo.app.common.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bratevo.app.common.config.HttpConfig;
import com.bratevo.app.common.http.block.HttpBaseResponseBlock;
import com.bratevo.app.common.http.block.HttpProgressBackBlock;
import com.bratevo.app.common.http.block.HttpResponseBlock;
import com.bratevo.app.common.model.http.HttpResponseModel;
import com.bratevo.app.common.utils.DataVOUtils;
import com.bratevo.app.common.utils.StringUtils;
import com.lanvalio.library.utils.XYLOG;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class BaseHttpAction {

    /**
     * Appends the separator after every item and then cuts the last character. Example: [a, b]
     * with a comma builds a,b, and returns a,b; an empty list gives an empty string.
     */
    public static String listToString(List<String> list, char separator) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }

        String nStr = sb.toString();

        if (!StringUtils.isNullOrEmpty(nStr)) {
            nStr = nStr.substring(0, nStr.length() - 1);
        }

        return nStr;
    }

    /**
     * 地址不带模块
     */
    public static String getURL(String subUrl) {
        // The address is read from HttpConfig on every call, so a change of appType takes effect
        // at once. Example: subUrl user/info gives the address followed by /user/info.
        String baseUrl = HttpConfig.sharedConfig().serverAddress();
        String url = baseUrl + "/" + subUrl;
        XYLOG.D(url);
        return url;
    }

    /**
     * 地址带模块
     */
    public static String getURL(int modular, String subUrl) {
        HttpConfig base = HttpConfig.sharedConfig();
        // Example: in the test environment, modular 2 with subUrl list gives the test address
        // followed by /notice-test/list.
        String url = base.serverAddress() + "/" + base.serverModular(modular) + "/" + subUrl;
        XYLOG.D(url);
        return url;
    }

    /**
     * 地址带模块V1
     */
    public static String getV1URL(int modular, String subUrl) {
        HttpConfig base = HttpConfig.sharedConfig();
        // Builds the same way as the module form but inserts v1 between the module segment and
        // subUrl.
        String url = base.serverAddress() + "/" + base.serverModular(modular) + "/v1/" + subUrl;
        XYLOG.D(url);
        return url;
    }


    /**
     * 请求不添加请求头
     *
     * @param url         地址
     * @param method      请求方式
     * @param postType    提交方式
     * @param param       参数
     */
    public static void requestNotoken(String url, int method, int postType,
                                      HashMap<String, Object> param, HashMap<String, String> header, Boolean addIdentify,
                                      HttpResponseBlock resposeListener) {
        // Passes null for headers, so the header argument never reaches the request. baseRequest's
        // message is replaced by fixed text, and a non-null body is forwarded with the success
        // text even when parsing returns null.
        BaseHttpAction.baseRequest(url, method, postType, param, null, addIdentify,
                new HttpBaseResponseBlock() {
                    @Override
                    public void onResponse(String result, String msg) {
                        if (result != null) {
                            HttpResponseModel respose = DataVOUtils.buildObjc(result, HttpResponseModel.class);
                            resposeListener.onResponse(respose, "网络加载成功");
                        } else {
                            resposeListener.onResponse(null, " 网络加载失败");
                        }
                    }
                });

    }

    /**
     * 请求（带请求头）
     *
     * @param url         地址
     * @param method      请求方式
     * @param postType    提交方式
     * @param param       参数
     * @param header      请求头
     */
    public static void request(String url, int method, int postType,
                               HashMap<String, Object> param, HashMap<String, String> header, Boolean addIdentify,
                               HttpResponseBlock resposeListener) {

        // Headers are copied into a new map, so a null argument becomes an empty map and the
        // caller's own map is not handed on.
        HashMap<String, String> header1 = new HashMap<>();

        if (header != null) {
            header1.putAll(header);
        }
        BaseHttpAction.baseRequest(url, method, postType, param, header1, addIdentify,
                new HttpBaseResponseBlock() {
                    @Override
                    public void onResponse(String result, String msg) {
                        // Three outcomes: a parsed model with its own message, a body that fails
                        // to parse with a fixed error text, or no body with baseRequest's message
                        // (exception text, expiry notice or status code).
                        if (result != null) {
                            HttpResponseModel respose = DataVOUtils.buildObjc(result, HttpResponseModel.class);
                            if (respose != null) {
                                resposeListener.onResponse(respose, respose.getMessage());
                            } else {
                                resposeListener.onResponse(null, "数据加载异常");
                            }
                        } else {
                            resposeListener.onResponse(null, msg);
                        }
                    }
                });
    }

    /**
     * 基础请求体
     *
     * @param urlStr      地址
     * @param method      请求方式 0：GET 1：POST 2：PUT 3：DELETE 4：PATCH
     * @param type        提交方式 0：表单 1：JSON
     * @param param       参数
     * @param header      请求头
     * @param addToken    未使用
     * @param block       请求返回
     */
    //实现回调
    public static void baseRequest(String urlStr, int method, int type, HashMap<String, Object> param,
                                   HashMap<String, String> header, Boolean addToken, HttpBaseResponseBlock block) {
        String urlString = urlStr;

        XYLOG.D("✅✅URL：" + urlString);

        OkHttpClient okHttpClient;

        // A new client with these timeouts is built on every call, so requests share no client
        // settings or connection pool.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request;

        RequestBody body = null;

        Request.Builder postBody = null;

        // type 1 sends the whole parameter map as JSON; if it serialises to null, the body stays
        // null.
        if (type == 1) {
            String json = DataVOUtils.jsonValue(param);
            if (json != null) {
                body = FormBody.create(MediaType.
                        parse("application/json; charset=utf-8"), json);
            }
        } else if (type == 0) {
            String formStr = "";
            if (param != null) {
                // Keys are used as they are and values are URL-encoded. A List value repeats its
                // key, so ids mapped to [1, 2] becomes ids=1&ids=2, and entry order follows
                // HashMap iteration.
                for (Map.Entry<String, Object> entry : param.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof List) {
                        for (Object ob : (List<?>) value) {
                            if (formStr.length() == 0) {
                                formStr = key + "=" + Uri.encode(String.valueOf(ob));
                            } else {
                                formStr += '&' + key + '=' + Uri.encode(String.valueOf(ob));
                            }
                        }
                    } else {
                        if (formStr.length() == 0) {
                            formStr = key + "=" + Uri.encode(String.valueOf(value));
                        } else {
                            formStr += '&' + key + '=' + Uri.encode(String.valueOf(value));
                        }
                    }
                }
            }
            // The form body is built for every method. GET ignores it, while DELETE both sends it
            // as a body and carries it in the query string.
            body = FormBody.create(MediaType.
                    parse("application/x-www-form-urlencoded; charset=utf-8"), formStr);
            // GET 与 DELETE 的参数拼接到地址上
            if (method == 0 || method == 3) {
                if (formStr != null && formStr.length() > 0) {
                    urlString += "?" + formStr;
                }
            }
        }

        // method must be 0 to 4; any other value leaves postBody null, and the header loop or
        // build step below throws. With type 1 nothing is added to the URL, so a GET carries no
        // parameters.
        switch (method) {
            case 0:
                postBody = new Request.Builder()
                        .url(urlString)
                        .get();
                XYLOG.D("✅✅<GET>URL：" + urlString);

                break;
            case 1:
                postBody = new Request.Builder()
                        .url(urlString)
                        .post(body);

                break;

            case 2:
                postBody = new Request.Builder()
                        .url(urlString)
                        .put(body);

                break;

            case 3:
                postBody = new Request.Builder()
                        .url(urlString)
                        .delete(body);

                break;

            case 4:
                postBody = new Request.Builder()
                        .url(urlString)
                        .patch(body);
                break;

            default:
                break;
        }

        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // Headers are added only after the method is chosen; addHeader sends a repeated
                // name more than once.
                postBody.addHeader(entry.getKey(), entry.getValue());
            }
        }

        request = postBody.build();

        // The handler is bound to the main looper, so both callbacks, which OkHttp runs on a
        // worker thread, deliver their results on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        XYLOG.D("开始时间：" + new Date());

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                XYLOG.E("连接失败");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A connection failure gives a null result, with the exception text as the
                        // message.
                        block.onResponse(null, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread because reading blocks and can happen
                // only once; only the resulting string is passed to the main thread.
                final String responseString = response.body().string();
                XYLOG.D("结束时间：" + new Date());
                XYLOG.D(responseString);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int code = response.code();
                        // Only 200 counts as success. Other 2xx codes such as 201 fall to the last
                        // branch and give a null result with the code in the message.
                        if (code == 200) {
                            if (block != null) {
                                block.onResponse(responseString, "请求成功");
                            } else {
                                block.onResponse(null, "请求失败");
                            }
                        } else if (code == 401) {
                            XYLOG.E("用户登录过期，请重新登录");
                            block.onResponse(null, "用户登录过期，请重新登录");
                        } else {
                            block.onResponse(null, "请求失败:" + code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Streams a file as a request body and reports upload progress while it is written.
     */
    static class ProgressRequestBody extends RequestBody {
        private File mFile;
        private MediaType mMediaType;
        private UploadProgress mUploadProgress;

        public ProgressRequestBody(File file, MediaType mediaType, UploadProgress uploadProgress) {
            mFile = file;
            mMediaType = mediaType;
            mUploadProgress = uploadProgress;
        }

        @Override
        public long contentLength() throws IOException {
            // The file length is reported in advance, so the multipart body can declare its size.
            return mFile.length();
        }

        @Override
        public MediaType contentType() {
            return mMediaType;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long fileLength = contentLength();
            Source source = Okio.source(mFile);
            Buffer buffer = new Buffer();
            long read;
            long totalRead = 0;
            try {
                // Example: for a 20000-byte file where each read fills 8192 bytes, the reported
                // values are 40, 81, then 100. An empty file returns -1 at once, so the division
                // by a zero length is never reached.
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    totalRead += read;
                    int progress = (int) (100 * totalRead / fileLength);
                    // Called on the thread that writes the request, not on the main thread.
                    mUploadProgress.progress(progress);
                }
            } finally {
                source.close();
            }
        }
    }

    /**
     * Receives a whole percentage each time a chunk of the upload is written.
     */
    interface UploadProgress {
        void progress(int progress);
    }

    /**
     * 上传文件（只上传列表中的第一个）
     *
     * @param postUrl
     * @param uploadFileList 文件列表
     * @param params         参数
     * @param headerMap      请求头
     */

    public static void requestFiles(
            String postUrl,
            List<File> uploadFileList,
            HashMap<String, Object> params,
            HashMap<String, String> headerMap,
            final HttpProgressBackBlock progressbackBlock,
            HttpBaseResponseBlock resposeListener) {

        XYLOG.D("✅✅URL：" + postUrl);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // Every parameter value must be non-null, because toString is called on it; each value
        // becomes one text part.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addFormDataPart(
                        entry.getKey(),
                        entry.getValue().toString()
                );
            }
        }

        Request request = null;

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Bridges progress from body writing to the caller by posting each value to the main
        // thread.
        UploadProgress progress = new UploadProgress() {

            @Override
            public void progress(final int progress) {
                XYLOG.D(progress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressbackBlock.onProgress(progress);
                    }
                });
            }
        };

        // The file goes in the part named upfile, after the parameter parts; with no files, the
        // request is a multipart form holding the parameters alone.
        if (uploadFileList != null && uploadFileList.size() > 0) {
            // 如果有文件
            File file = uploadFileList.get(0);
            RequestBody body = new ProgressRequestBody(
                    file, MediaType.parse("application/octet-stream"), progress);
            RequestBody builderRequestBody = builder.setType(MultipartBody.FORM)
                    .addFormDataPart("upfile", file.getName(), body)
                    .build();

            request = new Request.Builder()
                    .url(postUrl)
                    .post(builderRequestBody)
                    .addHeader("Content-Type", "multipart/form-data")
                    .build();
        } else {
            //通过该行代码将MultipartBody.Builder创建的请求体传递给Request.Builder对象
            RequestBody builderRequestBody = builder.setType(MultipartBody.FORM)
                    .build();
            request = new Request.Builder()
                    .url(postUrl)
                    .post(builderRequestBody)
                    .build();
        }

        HashMap<String, String> addHeader = new HashMap<>();

        if (headerMap != null) {
            addHeader.putAll(headerMap);
        }

        // Each header is added by rebuilding the request; addHeader keeps any header of the same
        // name that is already present.
        for (Map.Entry<String, String> entry : addHeader.entrySet()) {
            request = request.newBuilder().addHeader(entry.getKey(), entry.getValue()).build();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                XYLOG.E("连接失败");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resposeListener.onResponse(null, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in baseRequest, the body is read on the worker thread, and status codes 200,
                // 401 and all others are turned into the same messages.
                final String responseString = response.body().string();

                XYLOG.D(responseString);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int code = response.code();
                        if (code == 200) {
                            if (resposeListener != null) {
                                resposeListener.onResponse(responseString, "请求成功");
                            } else {
                                resposeListener.onResponse(null, "请求失败");
                            }
                        } else if (code == 401) {
                            XYLOG.E("用户登录过期，请重新登录");
                            resposeListener.onResponse(null, "用户登录过期，请重新登录");
                        } else {
                            resposeListener.onResponse(null, "请求失败:" + code);
                        }
                    }
                });
            }
        });
    }

}
