/*
 * Tracks one Bluetooth device, whose address arrives in the "address" intent extra, by feeding its
 * signal strength to a chart, and offers a button that sends a fixed command over a serial link.
 * Once the device is bonded, either at once or when the bond broadcast arrives, statTask opens a
 * GATT connection. A timer then reads RSSI every second into the view model. statTask also starts
 * a worker thread that opens an RFCOMM socket, and only after that socket connects does the button
 * send initCommand and start a reader thread that posts decoded replies to the main-thread
 * handler. onDestroy stops the timer, closes GATT and the socket, and unregisters the bond
 * receiver.
 */
package com.alranix.lubike.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alranix.lubike.R;
import com.alranix.lubike.databinding.ActivityBtSearchingBinding;
import com.alranix.lubike.utils.Constants;
import com.alranix.lubike.utils.SharedPreferencesUtils;
import com.alranix.lubike.utils.Utils;
import com.alranix.lubike.viewmodel.BTSearchingViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class BTSearchingActivity extends AppCompatActivity {
    private static final String TAG = "BTSearchingActivity";
    /**
     * A new timer is created on each GATT connect to poll RSSI; it is cancelled on disconnect and
     * in onDestroy.
     */
    private Timer mRssiTimer;
    private BTSearchingViewModel mViewModel;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Resolved from the address extra in initData; statTask and initUart require it to be set.
     */
    private BluetoothDevice remoteDevice;
    private ActivityBtSearchingBinding inflate;
    /**
     * Set only once the bond receiver is registered, so onDestroy uses it to decide whether to
     * unregister.
     */
    private IntentFilter mFilter;
    private String btAddress;
    /**
     * Assigned by the worker thread in initUart and then used by the send and read threads; it
     * stays null if socket creation fails.
     */
    private BluetoothSocket btSocket;
    private BluetoothGatt mGatt;
    private final static int MESSAGE_READ = 200;
    /**
     * Sent as its UTF-8 bytes by SendThread each time the button is pressed while connected.
     */
    private String initCommand = "#*LUSTAT13800000000#1*#";
    private static final String statMarker = "#*LUSTAT*#";
    /**
     * Set true only by connect() on the worker thread after a successful RFCOMM connect; nothing
     * in this class sets it back to false.
     */
    private boolean canCommunicate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bt_searching, null, false);
        mViewModel = new BTSearchingViewModel();
        inflate.setViewModel(mViewModel);
        setContentView(inflate.getRoot());
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        inflate.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inflate.yueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs a connected socket, so until connect() succeeds a press only shows
                // an error toast.
                if (canCommunicate) {
                    exchangeInfo();
                } else {
                    Utils.showToast(BTSearchingActivity.this, "设备通信故障,请稍后重试");
                }
            }
        });
    }

    /**
     * Created with the activity, so it runs on the main thread, where ConnectedThread posts decoded
     * text as MESSAGE_READ.
     */
    private Handler handler = new Handler() {
        // Only MESSAGE_READ carries data; its obj is the decoded string from ConnectedThread,
        // which here is only logged.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_READ:
                    String data = (String) msg.obj;
                    Log.e("----data：----- :", ">>>"+data);
                    break;
                default:
                    break;
            }
        }
    };
    private void initUart() {
        // A separate thread is used because connect() blocks. createRfcommSocket is called by
        // reflection on channel 1, and any failure, including a missing method, is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Method clientMethod = remoteDevice.getClass().getMethod("createRfcommSocket", int.class);
                    btSocket = (BluetoothSocket) clientMethod.invoke(remoteDevice, 1);
                    connect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocks until the connection succeeds or fails. On IOException canCommunicate stays false and
     * the socket is closed.
     */
    private void connect() {
        try {
            btSocket.connect();
            // If connect returns without being connected, the socket is closed and canCommunicate
            // stays false.
            if (btSocket.isConnected()) {
                canCommunicate = true;
                Log.e("----connect--- :", "连接成功");
            } else {
                Log.e("----connect--- :", "连接失败");
                btSocket.close();
                Log.e("--------- :", "连接关闭");
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeSocket();
        }
    }

    private void closeSocket() {
        // Does nothing when no socket was created, and a failing close is only printed, so callers
        // such as onDestroy carry on.
        if (btSocket != null) {
            try {
                btSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void exchangeInfo() {
        // Each press starts a new sender and a new reader thread on the same socket; the sender
        // writes initCommand once.
        SendThread sendThread = new SendThread();
        sendThread.setMsg(initCommand);
        sendThread.start();
        ConnectedThread connectedThread = new ConnectedThread();
        connectedThread.start();
    }

    private byte[] getHexBytes(String message) {
        // Reads the string two characters at a time as base-16 bytes. For example, "0AFF" gives
        // len 2 and the bytes 0x0A and (byte)0xFF, which is -1. A lone last character is ignored,
        // and a non-hex pair throws NumberFormatException.
        int len = message.length() / 2;
        char[] chars = message.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; i < len; i++) {
            hexStr[i] = "" + chars[j] + chars[j + 1];
            bytes[i] = (byte) Integer.parseInt(hexStr[i], 16);
            j += 2;
        }
        return bytes;
    }

    private class SendThread extends Thread {
        private String msg;

        /**
         * msg must be set before start(), since run writes it without a check.
         */
        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void run() {
            try {
                btSocket.getOutputStream().write(msg.getBytes("utf-8"));
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    private class ConnectedThread extends Thread {
        public void run() {
            try {
                InputStream inputStream = btSocket.getInputStream();
                int len = 0;
                byte[] data = new byte[1024];
                // Loops until a read returns -1; when nothing is available it checks again at once
                // without reading.
                while (len != -1) {

                    if (inputStream.available() > 0) {
                        try {
                            // The 500 ms pause lets more of an incoming reply arrive, so a single
                            // read of up to 1024 bytes can take more of it.
                            Thread.sleep(500);
                            len = inputStream.read(data);
                            // Bytes are decoded as UTF-8 and then URL-decoded, so %xx sequences
                            // are unescaped and + becomes a space before the text goes to the
                            // handler.
                            String result = URLDecoder.decode(new String(data, 0, len, "utf-8"));
                            Message msg = new Message();
                            msg.what = MESSAGE_READ;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // On a normal exit the stream and socket are closed; an IOException anywhere in
                // run is only logged.
                inputStream.close();
                Log.e("--------- :", "关闭inputStream");
                if (btSocket != null) {
                    btSocket.close();
                }
            } catch (IOException e) {
                Log.e("TAG", e.toString());
            }
        }

    }


    private void initView() {
        // The chart is set up before initData starts bonding, so it exists before any RSSI reading
        // can arrive.
        mViewModel.initChart(inflate.lineChart);
    }

    private void initData() {
        btAddress = getIntent().getStringExtra("address");
        // Without an address there is no device to track, so the screen shows a toast and closes.
        // mFilter then stays null, so onDestroy skips unregistering.
        if (btAddress == null) {
            Utils.showToast(this, "找车失败");
            finish();
            return;
        }
        // Stored values are read as strings with defaults "59" and "2"; if parsing throws, the
        // same values are passed as floats.
        String bta = SharedPreferencesUtils.read(this, Constants.BTA, "59");
        String btn = SharedPreferencesUtils.read(this, Constants.BTN, "2");
        try {
            mViewModel.setBtParams(Float.valueOf(bta), Float.valueOf(btn));
        } catch (Exception e) {
            mViewModel.setBtParams(59.0F, 2.0F);
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        remoteDevice = mBluetoothAdapter.getRemoteDevice(btAddress);
        mFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The receiver is registered before createBond so the BOND_BONDED broadcast that follows
        // is not missed.
        registerReceiver(mReceiver, mFilter);
        if (remoteDevice != null) {
            inflate.title.setText("蓝牙定位(" + remoteDevice.getName() + ")");
            // A device that is already bonded starts tracking at once; otherwise bonding is
            // requested and the receiver calls statTask when it completes.
            if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                Log.d(TAG, "该设备已经完成配对");
                statTask();
            } else {
                remoteDevice.createBond();
            }
        }
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String btName = device.getName();
                Log.d(TAG, "device name: " + btName);
                // A missing state gives -1, which matches no case and is ignored.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d(TAG, "BOND_NONE 删除配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d(TAG, "BOND_BONDING 正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        // Devices are matched by name, not address, so a bond event from a device
                        // with another name is ignored; an unknown name matches only an unknown one.
                        if (TextUtils.equals(remoteDevice.getName(), device.getName())) {
                            Log.d(TAG, "BOND_BONDED 配对成功");
                            statTask();
                        }
                        break;
                }
            }

        }
    };

    /**
     * Both the GATT connection (autoConnect false) and the RFCOMM attempt start from here. Each
     * call opens a new GATT connection; the last one is closed in onDestroy.
     */
    private void statTask() {
        // GATT callbacks do not run on the main thread, so RSSI readings reach mViewModel.addRssi
        // from there.
        mGatt = remoteDevice.connectGatt(this, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.d(TAG, "onConnectionStateChange;" + newState);
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    // On connect, services are discovered and a new timer reads RSSI every 1000 ms
                    // after a 1000 ms delay; each result arrives in onReadRemoteRssi.
                    gatt.discoverServices();
                    // 定时读取信号值
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            gatt.readRemoteRssi();
                        }
                    };
                    mRssiTimer = new Timer();
                    //上面是要执行的任务，后面分别代表延迟时间和循环时间（单位：毫秒）
                    mRssiTimer.schedule(timerTask, 1000, 1000);
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    // A disconnect stops polling; a later reconnect creates a fresh timer.
                    if (mRssiTimer != null) {
                        mRssiTimer.cancel();
                    }
                }

            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                Log.d(TAG, "RSSI值是:" + rssi);
                mViewModel.addRssi(rssi);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d(TAG, "onServicesDiscovered");
                }
            }
        });
        // The RFCOMM link starts in parallel with the GATT connection, not after it connects.
        initUart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the GATT is closed, so no RSSI read is issued on a closed
        // connection. The socket is then closed, and the receiver is unregistered only if initData
        // registered it.
        if (mRssiTimer != null) {
            mRssiTimer.cancel();
        }
        if (mGatt != null) {
            mGatt.close();
        }
        closeSocket();
        if (mFilter != null) {
            unregisterReceiver(mReceiver);
        }
        mViewModel.destroy();
    }
}
