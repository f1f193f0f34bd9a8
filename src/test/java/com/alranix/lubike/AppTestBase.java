/*
 * Gives each Robolectric test a fresh HTTP server, started through StandInServer on port 0 with
 * the bta and btn strings below, and points the JVM's http proxy properties at the port the server
 * reports. The server is stopped after the test. The static helpers set up the shared scene: a
 * bike device on an enabled adapter, the finder opened for its address, RSSI reads pushed into the
 * finder's GATT callback, broadcasts followed by a main-looper idle, and polling waits.
 */
package com.alranix.lubike;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alranix.lubike.activity.BTSearchingActivity;
import com.alranix.lubike.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // The proxy properties are not cleared after the test; the next test's startStandIn
        // overwrites them with its own port.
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

    static final String BIKE_ADDRESS = "00:11:22:33:44:55";

    /**
     * The bike LU-001 as Robolectric's radio knows it.
     */
    static BluetoothDevice bike(int bondState) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(BIKE_ADDRESS);
        shadowOf(device).setName("LU-001");
        shadowOf(device).setBondState(bondState);
        return device;
    }

    static ActivityController<BTSearchingActivity> startFinder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTSearchingActivity.class);
        // setup runs create, start, postCreate, resume and visible, so the finder is fully started
        // when this returns.
        return Robolectric.buildActivity(BTSearchingActivity.class, intent.putExtra("address", BIKE_ADDRESS)).setup();
    }

    /**
     * Hands RSSI reads to the finder's GATT callback, as the GATT stack does.
     */
    static void readRssi(BluetoothDevice device, int... values) {
        // Takes the first GATT connection that the finder opened on the device. It throws
        // IndexOutOfBoundsException if the finder has not connected yet, as with an unbonded bike.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        for (int rssi : values) {
            shadowOf(gatt).getGattCallback().onReadRemoteRssi(gatt, rssi, BluetoothGatt.GATT_SUCCESS);
        }
    }

    static BTSearchingActivity rangedBike(int... rssi) {
        BluetoothDevice device = bike(BluetoothDevice.BOND_BONDED);
        BTSearchingActivity finder = startFinder().get();
        readRssi(device, rssi);
        return finder;
    }

    static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The 100 ms idle lets the main looper deliver the broadcast to registered receivers
        // before the caller checks the result.
        idle(100);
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
        // Each round sleeps 50 ms, which gives other threads time, and then idles the main looper
        // for 50 ms, which runs posted work; the final assert fails the test if the condition
        // never held.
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
