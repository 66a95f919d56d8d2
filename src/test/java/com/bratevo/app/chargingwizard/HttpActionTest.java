/*
 * Robolectric tests of BaseHttpAction against a MockWebServer. They cover URL building per app
 * type, module and server override; how each HTTP method carries parameters; the messages reported
 * for success and failure; and multipart upload with progress. Callbacks append their two
 * arguments to results, and next() takes them out oldest first, so each request is followed by one
 * next().
 */
package com.bratevo.app.chargingwizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratevo.app.common.config.HttpConfig;
import com.bratevo.app.common.http.BaseHttpAction;
import com.bratevo.app.common.http.block.HttpBaseResponseBlock;
import com.bratevo.app.common.http.block.HttpResponseBlock;
import com.bratevo.app.common.model.http.HttpResponseModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpActionTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized so that callbacks arriving on any thread can append while next() removes
     * entries on the test thread.
     */
    private final List<Object[]> results = Collections.synchronizedList(new ArrayList<>());
    private final HttpBaseResponseBlock raw = (result, msg) -> results.add(new Object[]{result, msg});
    private final HttpResponseBlock parsed = (model, error) -> results.add(new Object[]{model, error});

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits through TestServer.waitUntil until a callback has arrived, then removes and returns
     * the oldest one.
     */
    private Object[] next() {
        TestServer.waitUntil(() -> !results.isEmpty());
        return results.remove(0);
    }

    /**
     * The parameters cover a number, a list that must repeat its key, and text with &, =, a space
     * and non-ASCII characters that must survive encoding.
     */
    private static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", 1);
        params.put("tag", Arrays.asList("x", "y"));
        params.put("text", "A & B=C 叮咚");
        return params;
    }

    @Test
    public void urlsFollowTheAppTypeTheModuleAndTheServerSetting() {
        // The server override is cleared up front and its old value restored in finally, because
        // the property and the shared HttpConfig outlive this test.
        String configured = System.clearProperty("chargingwizard.server");
        HttpConfig config = HttpConfig.sharedConfig();
        try {
            // With the default type, module 1 maps to framework and module 3 to chargingwizard;
            // getV1URL adds /v1 after the module segment.
            assertEquals(HttpConfig.DEF_NONE_URI + "/sys/a", BaseHttpAction.getURL("sys/a"));
            assertEquals(HttpConfig.DEF_NONE_URI + "/framework/a", BaseHttpAction.getURL(1, "a"));
            assertEquals(HttpConfig.DEF_NONE_URI + "/chargingwizard/v1/a", BaseHttpAction.getV1URL(3, "a"));
            // The test type switches to DEF_TEST_URI, where module 2 gives notice-test. The dev
            // type uses DEF_DEV_URI with a -dev suffix on the module.
            config.appType = HttpConfig.APPTYE_TEST;
            assertEquals(HttpConfig.DEF_TEST_URI + "/notice-test/v1/a", BaseHttpAction.getV1URL(2, "a"));
            config.appType = HttpConfig.APPTYE_DEV;
            assertEquals(HttpConfig.DEF_DEV_URI + "/chargingwizard-dev/a", BaseHttpAction.getURL(3, "a"));
            // The system property replaces only the base address; the dev module path still
            // follows it.
            System.setProperty("chargingwizard.server", "http://127.0.0.1:1");
            assertEquals("http://127.0.0.1:1/chargingwizard-dev/v1/a", BaseHttpAction.getV1URL(3, "a"));
        } finally {
            config.appType = HttpConfig.APPTYE_NONE;
            System.clearProperty("chargingwizard.server");
            if (configured != null) {
                System.setProperty("chargingwizard.server", configured);
            }
        }
    }

    @Test
    public void eachMethodSendsItsQueryOrBody() throws Exception {
        String url = server.url("/p").toString();
        HashMap<String, String> header = new HashMap<>();
        header.put("H", "v");
        String[] names = {"GET", "POST", "PUT", "DELETE", "PATCH"};
        // Method codes 0 to 4 mean GET, POST, PUT, DELETE and PATCH; the 0 after the code selects
        // form encoding.
        for (int method = 0; method < names.length; method++) {
            server.enqueue(new MockResponse().setBody("ok"));
            BaseHttpAction.baseRequest(url, method, 0, params(), header, false, raw);
            // A successful raw request passes the body text and the message 请求成功.
            assertArrayEquals(new Object[]{"ok", "请求成功"}, next());
            RecordedRequest request = server.takeRequest();
            assertEquals(names[method], request.getMethod());
            assertEquals("v", request.getHeader("H"));
            // GET (0) and DELETE (3) put the parameters in the query; the other methods send them
            // as the body.
            String sent = method == 0 || method == 3 ? request.getPath() : request.getBody().readUtf8();
            assertTrue(sent, sent.contains("a=1") && sent.contains("tag=x&tag=y"));
            List<String> pairs = new ArrayList<>();
            // A body has no ?, so indexOf gives -1 and the split starts at index 0.
            for (String pair : sent.substring(sent.indexOf('?') + 1).split("&")) {
                pairs.add(URLDecoder.decode(pair, "UTF-8"));
            }
            // Decoding each pair must give back the original text, which shows that & and = were
            // escaped and did not split the value.
            assertTrue(sent, pairs.contains("text=A & B=C 叮咚"));
            if (method != 0 && method != 3) {
                assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
            }
        }

        server.enqueue(new MockResponse().setBody("ok"));
        // Type 1 sends POST parameters as a JSON body and leaves the path without a query.
        BaseHttpAction.baseRequest(url, 1, 1, params(), null, false, raw);
        next();
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // Both maps come from params(), so Gson writes the same keys in the same order.
        assertEquals(new Gson().toJson(params()), request.getBody().readUtf8());
        assertEquals("/p", request.getPath());
    }

    @Test
    public void responsesAreParsedAndFailuresReported() throws Exception {
        String url = server.url("/p").toString();
        server.enqueue(new MockResponse().setBody("{\"data\":{\"x\":1},\"message\":\"好\"}"));
        // A well-formed envelope is parsed, and its message is also passed as the second argument.
        BaseHttpAction.request(url, 0, 0, null, null, false, parsed);
        Object[] result = next();
        assertEquals("好", ((HttpResponseModel) result[0]).getMessage());
        assertEquals("好", result[1]);

        server.enqueue(new MockResponse().setBody("not json"));
        BaseHttpAction.request(url, 0, 0, null, null, false, parsed);
        // Text that is not JSON yields no model and the message 数据加载异常.
        assertArrayEquals(new Object[]{null, "数据加载异常"}, next());

        server.enqueue(new MockResponse().setResponseCode(500));
        BaseHttpAction.request(url, 0, 0, null, null, false, parsed);
        // HTTP 500 reports 请求失败: followed by the code, while 401 gets its own login-expired
        // message.
        assertArrayEquals(new Object[]{null, "请求失败:500"}, next());

        server.enqueue(new MockResponse().setResponseCode(401));
        BaseHttpAction.request(url, 0, 0, null, null, false, parsed);
        assertArrayEquals(new Object[]{null, "用户登录过期，请重新登录"}, next());

        server.enqueue(new MockResponse().setBody("{\"data\":true}"));
        // requestNotoken with a reply that has no message reports 网络加载成功 instead.
        BaseHttpAction.requestNotoken(url, 1, 0, params(), null, false, parsed);
        result = next();
        assertTrue((Boolean) ((HttpResponseModel) result[0]).getData());
        assertEquals("网络加载成功", result[1]);

        // With the server down, request passes the exception text, which names ConnectException.
        // requestNotoken passes a fixed message that begins with a space.
        server.shutdown();
        BaseHttpAction.request(url, 0, 0, null, null, false, parsed);
        result = next();
        assertNull(result[0]);
        assertTrue((String) result[1], ((String) result[1]).contains("ConnectException"));
        BaseHttpAction.requestNotoken(url, 0, 0, null, null, false, parsed);
        assertArrayEquals(new Object[]{null, " 网络加载失败"}, next());
    }

    @Test
    public void requestFilesUploadsTheFirstFileWithItsProgress() throws Exception {
        File file = File.createTempFile("upload", ".ogg");
        Files.write(file.toPath(), new byte[20000]);
        HashMap<String, Object> params = new HashMap<>();
        params.put("k", "v");
        List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        server.enqueue(new MockResponse().setBody("done"));
        // Two files are passed but only the first is sent, as part upfile with its own file name,
        // alongside the form field k.
        BaseHttpAction.requestFiles(server.url("/up").toString(), Arrays.asList(file, new File("other.ogg")), params, null, progress::add, raw);
        assertArrayEquals(new Object[]{"done", "请求成功"}, next());
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("name=\"upfile\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("name=\"k\"") && !body.contains("other.ogg"));
        // Uploading the 20000-byte file is expected to report progress three times, the last at
        // 100.
        TestServer.waitUntil(() -> progress.size() == 3);
        assertEquals(Integer.valueOf(100), progress.get(2));

        server.enqueue(new MockResponse().setResponseCode(404));
        // With no files the form fields are still posted, and 404 and 401 map to the same messages
        // as for request.
        BaseHttpAction.requestFiles(server.url("/up").toString(), null, params, null, progress::add, raw);
        assertArrayEquals(new Object[]{null, "请求失败:404"}, next());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("name=\"k\""));

        server.enqueue(new MockResponse().setResponseCode(401));
        BaseHttpAction.requestFiles(server.url("/up").toString(), null, params, null, progress::add, raw);
        assertArrayEquals(new Object[]{null, "用户登录过期，请重新登录"}, next());
    }
}
