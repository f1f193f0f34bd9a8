/*
 * Checks MainActivity's start-up through startMain from the base class: the map, and the menu with
 * its default phone number. It also checks the fetch that stores bta and btn in shared
 * preferences, which the distance shown for a ranged bike then uses. A failed fetch must leave
 * values stored earlier in place.
 */
package com.alranix.lubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alranix.lubike.activity.MainActivity;
import com.alranix.lubike.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsMapAndMenu() {
        MainActivity activity = startMain();
        assertNotNull(activity.findViewById(R.id.map));
        assertEquals("13500000000", ((TextView) activity.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void startFetchesBtParamsThatTheFinderUses() throws Exception {
        // Off a phone, OkHttp logs through java.util.logging, under the client's class name.
        List<String> httpLog = new CopyOnWriteArrayList<>();
        // The handler is attached before startMain, so the request and response lines of the
        // start-up fetch are caught.
        Logger okHttp = Logger.getLogger("okhttp3.OkHttpClient");
        okHttp.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                httpLog.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        MainActivity activity = startMain();
        waitFor(() -> SharedPreferencesUtils.read(activity, "btn", null) != null);
        assertEquals(STAND_IN_BTA, SharedPreferencesUtils.read(activity, "bta", null));
        assertEquals(STAND_IN_BTN, SharedPreferencesUtils.read(activity, "btn", null));
        // The exact request line together with a 200 reply shows that the call reached the proxy
        // server and got an answer.
        assertTrue(httpLog.contains("--> GET http://api.backend-host.example/lubike/btparam.php"));
        assertTrue(httpLog.stream().anyMatch(line -> line.startsWith("<-- 200 OK http://api.backend-host.example/lubike/btparam.php")));

        // 10^((72 - 62) / (10 * 2.5)) = 2.51 m; the defaults 59 and 2 would give 4.47.
        TextView distance = rangedBike(-72).findViewById(R.id.distance);
        waitFor(() -> "2.51".equals(distance.getText().toString()));
    }

    @Test
    public void failedFetchKeepsStoredValues() throws Exception {
        // Stopping the server before start makes the fetch fail, so the two values saved next must
        // survive it.
        server.stop(0);
        SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), "bta", "70");
        SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), "btn", "4");
        MainActivity activity = startMain();
        // Waits for the failure log rather than for a preference change, because a failed fetch
        // writes nothing to wait on.
        waitFor(() -> logged("MainActivity", "获取蓝牙参数失败"));
        assertEquals("70", SharedPreferencesUtils.read(activity, "bta", null));
        assertEquals("4", SharedPreferencesUtils.read(activity, "btn", null));
    }
}
