/*
 * Holds the server environment settings in one shared instance. appType selects production, test
 * or development; serverAddress returns the base address for that choice, and serverModular
 * returns a module path segment with a matching suffix. Both are read each time a URL is built, so
 * changing appType affects all later requests.
 */
package com.bratevo.app.common.config;

import com.bratevo.app.common.utils.StringUtils;

public class HttpConfig {
    /**
     * 生产地址
     */
    public static final String DEF_NONE_URI = "http://203.0.113.10/gateway";

    /**
     * 测试地址
     */
    public static final String DEF_TEST_URI = "http://203.0.113.10/gateway-test";


    /**
     * 开发地址
     */
    public static final String DEF_DEV_URI = "http://203.0.113.10/gateway-dev";


    /**
     * 页数
     */
    public static final int PAGE_BEGIN = 1;
    /**
     * 页面大小
     */
    public static final int PAGE_SIZE = 20;

    /**
     * 线上
     */
    public static final int APPTYE_NONE = 0;
    /**
     * 测试
     */
    public static final int APPTYE_TEST = 1;
    /**
     * 开发
     */
    public static final int APPTYE_DEV = 2;


    /**
     * 服务配置
     */
    public int appType = APPTYE_NONE;

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile HttpConfig Instance = null;

    //设为单例模式
    public static HttpConfig sharedConfig() {
        if (Instance == null) {
            synchronized (HttpConfig.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (Instance == null) {
                    Instance = new HttpConfig();
                }
            }
        }
        return Instance;
    }

    /**
     * 服务地址
     */
    public String serverAddress() {
        // 配置的服务地址（系统属性 chargingwizard.server），未配置时用下面的默认地址
        String server = System.getProperty("chargingwizard.server", "");
        // A non-empty system property wins for every appType; the environment's default applies
        // only when the property is absent or empty.
        if (appType == APPTYE_DEV) {
            if (StringUtils.isNullOrEmpty(server)) {
                server = HttpConfig.DEF_DEV_URI;
            }
        } else if (appType == APPTYE_TEST) {
            if (StringUtils.isNullOrEmpty(server)) {
                server = HttpConfig.DEF_TEST_URI;
            }
        } else {
            if (StringUtils.isNullOrEmpty(server)) {
                server = HttpConfig.DEF_NONE_URI;
            }
        }
        return server;
    }

    /**
     * 模块
     **/
    public String serverModular(int modular) {
        String serverModular = "";
        String serverType = "";
        if (appType == APPTYE_DEV) {
            serverType = "-dev";
        } else if (appType == APPTYE_TEST) {
            serverType = "-test";
        }
        // Example: appType test with modular 3 gives chargingwizard-test, production with modular
        // 0 gives an empty segment, and any value outside 0–3 also gives an empty string.
        if (modular == 0) {
            serverModular = "" + serverType;
        } else if (modular == 1) {
            serverModular = "framework" + serverType;
        } else if (modular == 2) {
            serverModular = "notice" + serverType;
        } else if (modular == 3) {
            serverModular = "chargingwizard" + serverType;
        }
        return serverModular;
    }

}
