package com.alranix.lubike.model;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by discovery, with the signal strength it was found at.
 */
public class BTBean {
    private final short rssi;
    private final BluetoothDevice device;

    public BTBean(short rssi, BluetoothDevice device) {
        this.rssi = rssi;
        this.device = device;
    }

    public short getRssi() {
        return rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
