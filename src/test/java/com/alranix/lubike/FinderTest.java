/*
 * Runs BTSearchingActivity, the finder, against a shadow Bluetooth device. The tests expect no
 * GATT connection until the bike is bonded, then a chart point for each RSSI read, with at most 20
 * kept, and a distance computed from the reads. Other tests cover stored ranging values that
 * cannot be parsed and a missing address. The last test covers the yueding button, which fails on
 * an unbonded bike; once the socket connects, it writes a command to the socket and logs the
 * bike's answer.
 */
package com.alranix.lubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import com.alranix.lubike.activity.BTSearchingActivity;
import com.alranix.lubike.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

public class FinderTest extends AppTestBase {

    private static String distance(BTSearchingActivity finder) {
        return ((TextView) finder.findViewById(R.id.distance)).getText().toString();
    }

    private static void bonded(BluetoothDevice device) {
        // The shadow's bond state is set before the broadcast, so anything the finder reads from
        // the device on receipt already says bonded.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
    }

    @Test
    public void bondsThenChartsRssiAndShowsDistance() throws Exception {
        BluetoothDevice device = bike(BluetoothDevice.BOND_NONE);
        BTSearchingActivity finder = startFinder().get();
        assertEquals("蓝牙定位(LU-001)", ((TextView) finder.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf(device).getBluetoothGatts().isEmpty());

        bonded(device);
        readRssi(device, -60, -70);
        LineChart chart = finder.findViewById(R.id.lineChart);
        assertEquals(2, chart.getLineData().getEntryCount());
        // The mean -65 with bta 59 and btn 2: 10^(6 / 20) = 1.995 m.
        waitFor(() -> "2".equals(distance(finder)));

        for (int i = 0; i < 25; i++) {
            readRssi(device, -65);
        }
        // There are 27 reads in all, 2 first and then 25, yet the chart is expected to hold only
        // 20 entries.
        assertEquals(20, chart.getLineData().getEntryCount());
    }

    @Test
    public void bikeWhoseNameIsUnknownIsRangedOnceBonded() {
        BluetoothDevice device = bike(BluetoothDevice.BOND_NONE);
        shadowOf(device).setName(null);
        startFinder();
        bonded(device);
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
    }

    @Test
    public void unparsableStoredParamsFallBackToDefaults() throws Exception {
        // An unparsable bta and an empty btn are expected to give the same 2 m that the defaults
        // 59 and 2 give in the first test, not an exception.
        SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), "bta", "abc");
        SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), "btn", "");
        BTSearchingActivity finder = rangedBike(-65);
        waitFor(() -> "2".equals(distance(finder)));
    }

    @Test
    public void noAddressFailsAndCloses() {
        BTSearchingActivity finder = Robolectric.buildActivity(BTSearchingActivity.class).setup().get();
        assertEquals("找车失败", ShadowToast.getTextOfLatestToast());
        assertTrue(finder.isFinishing());
    }

    @Test
    public void yuedingTalksToTheBikeOnceConnected() throws Exception {
        BluetoothDevice device = bike(BluetoothDevice.BOND_NONE);
        BTSearchingActivity unbonded = startFinder().get();
        // With the bike unbonded, no socket is connected, so the button is expected to answer with
        // the failure toast.
        unbonded.findViewById(R.id.yueding).performClick();
        assertEquals("设备通信故障,请稍后重试", ShadowToast.getTextOfLatestToast());

        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        ActivityController<BTSearchingActivity> controller = startFinder();
        BTSearchingActivity finder = controller.get();
        // The wait lets the connection finish before the socket field is read, and the only sign
        // of success it checks is the log message under that tag.
        waitFor(() -> logged("----connect--- :", "连接成功"));
        // The socket is private, so it is read by reflection to reach the shadow's streams.
        Field socketField = BTSearchingActivity.class.getDeclaredField("btSocket");
        socketField.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) socketField.get(finder);
        finder.findViewById(R.id.yueding).performClick();

        byte[] command = "#*LUSTAT13800000000#1*#".getBytes(StandardCharsets.UTF_8);
        InputStream bikeReceives = shadowOf(socket).getOutputStreamSink();
        // Bytes that the finder writes reach the shadow's sink, which is polled until the whole
        // command is there, so a single read below can return all of it.
        waitFor(() -> available(bikeReceives) >= command.length);
        byte[] received = new byte[command.length];
        assertEquals(command.length, bikeReceives.read(received));
        assertEquals(new String(command, StandardCharsets.UTF_8), new String(received, StandardCharsets.UTF_8));

        // Bytes written to the feeder are what the finder reads from the socket; the wait expects
        // them to be logged with the >>> prefix.
        shadowOf(socket).getInputStreamFeeder().write("LUSTAT OK".getBytes(StandardCharsets.UTF_8));
        waitFor(() -> logged("----data：----- :", ">>>LUSTAT OK"));

        // Leaving the finder lets go of the bike's GATT connection and RFCOMM socket.
        controller.destroy();
        assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isClosed());
        assertFalse(socket.isConnected());
    }

    /**
     * A failed available check counts as no data yet, so waitFor keeps polling instead of
     * throwing.
     */
    private static int available(InputStream in) {
        try {
            return in.available();
        } catch (java.io.IOException e) {
            return 0;
        }
    }
}
