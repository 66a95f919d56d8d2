/*
 * Builds requests for the audio service endpoints through BaseHttpAction. addOpenLog posts a usage
 * event tagged with the device OS, the ANDROID_ID value and the brand and model. Its result is
 * ignored. getAudioList fetches one page of SysAudio and passes the items and the total count back
 * through the given handler.
 */
package com.bratevo.app.chargingwizard.http;

import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratevo.app.chargingwizard.core.App;
import com.bratevo.app.chargingwizard.model.HttpPageResponse;
import com.bratevo.app.chargingwizard.model.SysAudio;
import com.bratevo.app.common.http.BaseHttpAction;
import com.bratevo.app.common.http.block.HttpResponseBlock;
import com.bratevo.app.common.model.http.HttpResponseHandler;
import com.bratevo.app.common.model.http.HttpResponseListHandler;
import com.bratevo.app.common.model.http.HttpResponseModel;
import com.bratevo.app.common.utils.DataVOUtils;
import com.bratevo.app.common.utils.SystemUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CommonHttpAction {

    public static void addOpenLog(String type, String targetGuid, String targetInfo, final HttpResponseHandler<Boolean> listHandler) {
        String url = BaseHttpAction.getV1URL(3, "service/sys-audio-log");
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // targetGuid and targetInfo are left out of the request when null, rather than being sent
        // as nulls.
        if (targetGuid != null) {
            params.put("targetGuid", targetGuid);
        }
        if (targetInfo != null) {
            params.put("targetInfo", targetInfo);
        }
        params.put("deviceOs", "Android");
        // The device id is read from the ANDROID_ID setting through the application's content
        // resolver.
        String deviceId = Settings.System.getString(App.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        params.put("deviceId", deviceId);
        // A readable description built from SystemUtil's brand and model strings.
        params.put("value", "[Android]手机厂商：" + SystemUtil.getDeviceBrand() + " 手机型号：" + SystemUtil.getSystemModel());
        // method 1 = POST
        BaseHttpAction.request(url, 1, 0, params, null, false, new HttpResponseBlock() {
            @Override
            public void onResponse(HttpResponseModel jsonResult, String error) {

            }
        });
    }

    /**
     * pageNum, pageSize and status are sent unchanged as request parameters.
     */
    public static void getAudioList(int pageNum, int pageSize, int status, final HttpResponseListHandler<SysAudio> listHandler) {
        String url = BaseHttpAction.getV1URL(3, "service/sys-audio/list");
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("status", status);

        // method 0 = GET
        BaseHttpAction.request(url, 0, 0, params, null, false, new HttpResponseBlock() {
            @Override
            public void onResponse(HttpResponseModel jsonResult, String error) {
                // On a failed request the handler receives a null list, a total of 0 and the error
                // text.
                if (jsonResult == null) {
                    listHandler.onResponse(null, 0, error);
                    return;
                }
                // The data node is turned back into a JSON string so Gson can parse it into the
                // generic page type.
                String json = DataVOUtils.jsonValue(jsonResult.getData());
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full HttpPageResponse<SysAudio> type,
                // which erasure would otherwise drop, so the content list is parsed as SysAudio
                // objects.
                Type type = new TypeToken<HttpPageResponse<SysAudio>>() {
                }.getType();
                HttpPageResponse<SysAudio> pageResponse = gson.fromJson(json, type);
                listHandler.onResponse(pageResponse.getContent(), pageResponse.getTotal(), error);
            }
        });
    }
}
