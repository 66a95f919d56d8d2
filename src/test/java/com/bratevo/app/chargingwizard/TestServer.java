package com.bratevo.app.chargingwizard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app's backend for the tests, on this machine: the app is pointed at it through the
 * chargingwizard.server setting before any test class runs the app.
 */
final class TestServer {
    static final MockWebServer server = new MockWebServer();
    static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** The catalogue's content array and the code that the list answers with. */
    static volatile String audios = "[]";
    static volatile int listCode = 200;

    static {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if (path.startsWith("/chargingwizard/v1/service/sys-audio/list")) {
                    return new MockResponse().setResponseCode(listCode)
                            .setBody("{\"data\":{\"content\":" + audios + ",\"total\":3},\"message\":\"success\"}");
                }
                if (path.equals("/chargingwizard/v1/service/sys-audio-log")) {
                    return new MockResponse().setBody("{\"data\":true,\"message\":\"success\"}");
                }
                if (path.startsWith("/file/files/")) {
                    try (InputStream png = TestServer.class.getResourceAsStream("/cover.png")) {
                        return new MockResponse().setBody(new Buffer().readFrom(png));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("chargingwizard.server", "http://127.0.0.1:" + server.getPort());
    }

    static void reset(String catalogue) {
        requests.clear();
        audios = catalogue;
        listCode = 200;
    }

    /** Runs the main looper, where the app's HTTP answers are posted, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for a request whose path starts with the given one and whose decoded body holds each of the given texts. */
    static String await(String path, String... body) {
        waitUntil(() -> requests.stream().anyMatch(r -> r.getPath().startsWith(path)
                && Arrays.stream(body).allMatch(URLDecoder.decode(r.getBody().clone().readUtf8(), StandardCharsets.UTF_8)::contains)));
        return requests.stream().filter(r -> r.getPath().startsWith(path)).findFirst().get().getPath();
    }
}
