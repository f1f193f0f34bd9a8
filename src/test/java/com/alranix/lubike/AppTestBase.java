package com.alranix.lubike;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.alranix.lubike.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs with the stand-in server as the JVM's HTTP proxy, as the README's start does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    static final String STAND_IN_BTA = "62";
    static final String STAND_IN_BTN = "2.5";
    HttpServer server;

    @Before
    public void startStandIn() throws IOException {
        server = StandInServer.start(0, STAND_IN_BTA, STAND_IN_BTN);
        proxyTo(server.getAddress().getPort());
    }

    @After
    public void stopStandIn() {
        server.stop(0);
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, waiting for other threads up to 10 s.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
