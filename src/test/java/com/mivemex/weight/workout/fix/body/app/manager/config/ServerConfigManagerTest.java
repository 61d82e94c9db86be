package com.mivemex.weight.workout.fix.body.app.manager.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** ServerConfigManager asks the config server named by the config.url setting, here on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigManagerTest {

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void keepsDefaultsWithoutAnAnswerAndTakesTheAnswersValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServerConfigManager config = ServerConfigManager.getInstance();

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerConfigManager.CONFIG_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/config");
        config.requestConfig(context);
        idleFor(1500);
        assertEquals(3, config.scanFoodFreeTimes.get());
        assertEquals(1, config.getFbClickType(1, "MAIN_PAGE"));

        final String[] body = {""};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                read.write(buffer, 0, n);
            }
            body[0] = read.toString("UTF-8");
            byte[] answer = ("{\"scanFoodFreeTimes\":7,\"fbClickType\":{\"MAIN_PAGE\":3},\"serverTime\":"
                    + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            System.setProperty(ServerConfigManager.CONFIG_URL_PROPERTY,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
            config.requestConfig(context);
            long end = System.currentTimeMillis() + 10000;
            while (config.scanFoodFreeTimes.get() != 7 && System.currentTimeMillis() < end) {
                idleFor(50);
            }
        } finally {
            server.stop(0);
            System.clearProperty(ServerConfigManager.CONFIG_URL_PROPERTY);
        }
        assertEquals(7, config.scanFoodFreeTimes.get());
        assertEquals(3, config.getFbClickType(1, "MAIN_PAGE"));
        assertEquals(1, config.getFbClickType(1, "ME"));
        assertTrue(body[0].contains("data=") && body[0].contains("sig="));
    }
}
