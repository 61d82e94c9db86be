package com.mopub.test.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerRefreshTest {
    /** The info server's request logs, as the ad unit ids they name. */
    private final List<String> logged = new CopyOnWriteArrayList<>();

    private void waitForLogs(int count) throws InterruptedException {
        for (int i = 0; i < 500 && logged.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, logged.size());
    }

    @Test
    public void eachAdUnitOfTheAnswerIsRefreshedEveryIntervalAndRotatesItsIndex() throws Exception {
        final String[] query = {null};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = new byte[0];
            if (exchange.getRequestMethod().equals("GET")) {
                query[0] = exchange.getRequestURI().getQuery();
                answer = ("{\"interval\":6,\"list\":[{\"name\":\"a\",\"mp_id\":\"unit-a\",\"index\":[7,8,9]},"
                        + "{\"name\":\"b\",\"mp_id\":\"unit-b\",\"index\":[4,5]}]}").getBytes(StandardCharsets.UTF_8);
            } else {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    read.write(buffer, 0, n);
                }
                try {
                    JSONObject log = new JSONObject(read.toString("UTF-8"));
                    if (log.getInt("status") == -1) {
                        logged.add(log.getString("mp_id"));
                    }
                } catch (Exception e) {
                    logged.add("unreadable log");
                }
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("mopub_test_server", "http://127.0.0.1:" + server.getAddress().getPort());
        LocalStorageManager storage = LocalStorageManager.getInstance(app);
        try {
            TestManager.getInstance(app).init();
            TestManager.getInstance(app).updateData(81, "", "", "http://info.service.example", "http://parameter.service.example");
            waitForLogs(2);
            assertEquals("cid=81&ch=&sub_ch=", query[0]);
            assertTrue(logged.contains("unit-a") && logged.contains("unit-b"));
            assertEquals(0, storage.getInt("last_unit-a", -1));
            assertEquals(0, storage.getInt("last_unit-b", -1));

            // AdManager drops a refresh within 5 s of the last, by the wall clock
            Thread.sleep(5000);
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            Thread.sleep(500);
            assertEquals(2, logged.size());
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            waitForLogs(4);
            assertEquals(1, storage.getInt("last_unit-a", -1));
            assertEquals(1, storage.getInt("last_unit-b", -1));

            Thread.sleep(5000);
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
            waitForLogs(6);
            assertEquals(2, storage.getInt("last_unit-a", -1));
            assertEquals(0, storage.getInt("last_unit-b", -1));
        } finally {
            server.stop(0);
        }
    }
}
