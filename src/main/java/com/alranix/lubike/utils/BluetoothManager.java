package com.alranix.lubike.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * The phone's default Bluetooth adapter; a phone without one counts as switched off.
 */
public class BluetoothManager {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Returns whether the adapter accepted being switched on.
     */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }
}
