/*
 * Wraps private SharedPreferences that hold string values. Each call opens the named file through
 * App.application, so App.onCreate must have run first. Writes and removals use commit, which
 * writes synchronously and returns whether it succeeded.
 */
package com.bratevo.app.chargingwizard.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratevo.app.chargingwizard.core.App;
import com.lanvalio.library.utils.XYLOG;

public class HQFFileManager {
    private static volatile HQFFileManager instance;

    public static HQFFileManager sharedManager() {
        if (instance == null) {
            synchronized (HQFFileManager.class) {
                if (instance == null) {
                    instance = new HQFFileManager();
                }
            }
        }
        return instance;
    }

    private HQFFileManager() {

    }


    /**
     * Returns the commit result boxed as a Boolean and logs success or failure.
     */
    public Boolean saveToPre(String value, String key, String fileName) {
        SharedPreferences preferences = App.application
                .getSharedPreferences(fileName, Context.MODE_PRIVATE); // name设置SharedPreferences的文件名 mode设置操作文件的权限。这里设置的权限是私有
        SharedPreferences.Editor editor = preferences.edit(); // 获取sharedPreferences的编辑
        editor.putString(key, value); // 添加属性
        boolean isSuccess = editor.commit(); // 提交
        if (isSuccess) {
            XYLOG.D("保存信息成功");
        } else {
            XYLOG.E("保存信息失败");
        }

        return isSuccess;
    }


    /**
     * Returns the commit result of removing just this key from the named file.
     */
    public Boolean deleteToPre(String key, String fileName) {

        SharedPreferences preferences = App.application
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * When the key is absent, the "" default means an empty string comes back, not null.
     */
    public String readFromPre(String key, String fileName) {
        SharedPreferences preferences = App.application
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
}
