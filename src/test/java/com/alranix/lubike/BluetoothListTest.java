/*
 * Drives the bike list, BluetoothMainActivity, through Robolectric's Bluetooth shadows. Discovery
 * results arrive as broadcasts built by found, the pull to refresh is invoked through
 * SwipeRefreshLayout's private listener, and rows are read back from the RecyclerView's children.
 * The tests cover opening the list from the map, which devices get rows, refusing a refresh during
 * a scan, opening the finder from a row, and Bluetooth that is off or still turning on. SlowRadio
 * replaces the adapter shadow in one test.
 */
package com.alranix.lubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alranix.lubike.activity.BTSearchingActivity;
import com.alranix.lubike.activity.BluetoothMainActivity;
import com.alranix.lubike.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

public class BluetoothListTest extends AppTestBase {
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * getRemoteDevice returns the shadow device whose name is set here, and the RSSI goes in as a
     * short, the type that the EXTRA_RSSI extra carries.
     */
    private static void found(String address, String name, int rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The list's pull to refresh, as SwipeRefreshLayout calls it at the end of a pull.
     */
    private static void pull(BluetoothMainActivity list) throws Exception {
        // The listener has no public getter, so it is read by reflection; this depends on the
        // support library keeping the field name mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swipe_refresh_widget))).onRefresh();
    }

    @Test
    public void listsBikesFoundFromTheMap() {
        shadowOf(adapter).setEnabled(true);
        MainActivity main = startMain();
        // Clicking lydw on the map starts an activity, and the list is built from the intent that
        // was recorded, so the test follows the real launch.
        main.findViewById(R.id.lydw).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        BluetoothMainActivity list = Robolectric.buildActivity(BluetoothMainActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv);
        assertTrue(adapter.isDiscovering());
        assertTrue(shown(list.findViewById(R.id.emptyView)));

        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        found("00:00:00:00:00:01", "LU-001", -50);
        found("00:00:00:00:00:02", "Phone", -40);
        found("00:00:00:00:00:03", null, -45);
        found("00:00:00:00:00:04", "LU-002", -70);
        // Only LU-001 and LU-002 are expected as rows; the device named Phone and the unnamed one
        // are left out.
        assertEquals(2, rows.getChildCount());
        assertEquals("LU-001", rowText(rows, 0, R.id.name));
        // Row 1 is expected to be LU-002, with its -70 RSSI shown in the status text.
        assertEquals("RSSI值是:-70", rowText(rows, 1, R.id.bind_status));
        assertFalse(shown(list.findViewById(R.id.loading)));
        assertFalse(shown(list.findViewById(R.id.emptyView)));

        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals("搜寻完成了!", ShadowToast.getTextOfLatestToast());
        // A new discovery start is expected to clear the list, so both the adapter's item count
        // and the RecyclerView's children drop to 0.
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void refreshIsRefusedWhileScanning() throws Exception {
        shadowOf(adapter).setEnabled(true);
        BluetoothMainActivity list = Robolectric.buildActivity(BluetoothMainActivity.class).setup().get();
        pull(list);
        assertEquals("上次搜寻还未结束,请稍候..", ShadowToast.getTextOfLatestToast());

        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // The finished broadcast alone does not change the adapter shadow's discovering state, so
        // cancelDiscovery is needed before the next pull can start a new scan.
        adapter.cancelDiscovery();
        pull(list);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void rowOpensFinderWithItsAddress() {
        shadowOf(adapter).setEnabled(true);
        ActivityController<BluetoothMainActivity> controller = Robolectric.buildActivity(BluetoothMainActivity.class).setup();
        BluetoothMainActivity list = controller.get();
        found("00:00:00:00:00:01", "LU-001", -50);
        ((RecyclerView) list.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.search_bike).performClick();
        Intent finder = shadowOf(list).getNextStartedActivity();
        assertEquals(BTSearchingActivity.class.getName(), finder.getComponent().getClassName());
        assertEquals("00:00:00:00:00:01", finder.getStringExtra("address"));

        // After the finder opens, the first finished broadcast is expected to show no toast and
        // the second to show the finish toast.
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals(0, ShadowToast.shownToastCount());
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals("搜寻完成了!", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
        controller.destroy();
        assertFalse(adapter.isDiscovering());
    }

    /**
     * A phone's radio: it accepts being switched on, then turns on a while later, and refuses
     * discovery until it is on.
     */
    @Implements(BluetoothAdapter.class)
    public static class SlowRadio extends ShadowBluetoothAdapter {
        /**
         * Only moves the state to STATE_TURNING_ON and reports success, so the radio is not yet
         * enabled when the list asks for discovery.
         */
        @Implementation
        protected boolean enable() {
            setState(BluetoothAdapter.STATE_TURNING_ON);
            return true;
        }

        @Implementation
        protected boolean startDiscovery() {
            // Returns false while the radio is not enabled; once it is on, the base shadow's
            // discovery runs.
            return isEnabled() && super.startDiscovery();
        }
    }

    @Test
    @Config(shadows = SlowRadio.class)
    public void scanRefusedWhileTurningOnIsRetriedByRefresh() throws Exception {
        // With Bluetooth off and the radio slow, the scan at setup is refused and the loading view
        // is expected to stay hidden.
        shadowOf(adapter).setEnabled(false);
        BluetoothMainActivity list = Robolectric.buildActivity(BluetoothMainActivity.class).setup().get();
        assertFalse(adapter.isDiscovering());
        assertFalse(shown(list.findViewById(R.id.loading)));

        // Once the radio reports STATE_ON, a pull is expected to start the scan that setup could
        // not.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        pull(list);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void bluetoothOffIsSwitchedOnAndDiscoveryStarts() {
        shadowOf(adapter).setEnabled(false);
        Robolectric.buildActivity(BluetoothMainActivity.class).setup();
        // Here the default shadow switches on at once, so discovery is expected to start during
        // setup.
        assertTrue(adapter.isEnabled());
        assertTrue(adapter.isDiscovering());
    }
}
