/*
 * Scans for nearby Bluetooth devices whose name starts with the bike name prefix and lists them
 * with their signal strength. On create, the activity builds the list, wires the back button and
 * pull-to-refresh, logs bonded devices, and registers one receiver for the found, started and
 * finished broadcasts. It then starts a scan, or sends the user to the system settings if
 * Bluetooth cannot be turned on. The receiver, startBTDiscovery and notifyHasItemClick share the
 * isDiscovering and isFromManCancel flags, and onDestroy unregisters the receiver and cancels any
 * scan.
 */
package com.alranix.lubike.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.alranix.lubike.R;
import com.alranix.lubike.adapter.BTMainRCVAdapter;
import com.alranix.lubike.databinding.ActivityBtMainBinding;
import com.alranix.lubike.model.BTBean;
import com.alranix.lubike.utils.BluetoothManager;
import com.alranix.lubike.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothMainActivity extends AppCompatActivity {

    private static final String TAG = "BluetoothMainActivity";
    private ActivityBtMainBinding binding;
    /**
     * Mirrors the adapter's rows: the receiver clears both on scan start and adds to both for each
     * matching device, and nothing here reads this list back.
     */
    private List<BTBean> devices_list = new ArrayList<>();
    private BluetoothAdapter mBluetoothAdapter;
    private boolean isDiscovering; //是否正在搜索?
    //主动停止时标识
    private boolean isFromManCancel;
    private BTMainRCVAdapter mAdapter;
    /**
     * A single receiver is registered once per action, so onReceive branches on the action string.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_FOUND)) { //找到设备
                //搜索到的不配对的蓝牙设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Bundle bundle = intent.getExtras();
                // Bundle.getShort returns 0 when the RSSI extra is absent.
                short rssi = bundle.getShort(BluetoothDevice.EXTRA_RSSI);
                BTBean btBean = new BTBean(rssi, device);
                // Unnamed devices are skipped, and only names beginning with the bikeNamePrifix
                // string resource are listed.
                if (device.getName() != null && device.getName().startsWith(getString(R.string.bikeNamePrifix))) {
                    devices_list.add(btBean);
                    // The adapter keeps the first context it is given and later uses it to inflate
                    // rows and to call back into this activity.
                    mAdapter.addData(BluetoothMainActivity.this, btBean);
                    toDisplayList();
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) { //搜索完了
                // Only this broadcast ends a round, so a new refresh is refused until it comes.
                isDiscovering = false;
                // Set by notifyHasItemClick when a row was tapped, this suppresses the completion
                // toast for one scan only, then resets so later scans toast again.
                if (isFromManCancel) {
                    isFromManCancel = false;

                } else {
                    Utils.showToast(BluetoothMainActivity.this, "搜寻完成了!");
                }
                toDisplayList();
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {//开始搜索
                // The list is cleared when a scan really starts, not on refresh, so a refused or
                // overlapping scan leaves the previous results on screen.
                devices_list.clear();
                mAdapter.clearAllData();
            }

        }
    };

    /**
     * Hides the loading view and stops the pull-to-refresh spinner. Runs after each matching
     * device is found, when discovery ends and when a scan is refused.
     */
    public void toDisplayList() {
        //隐藏loding...page
        binding.loading.setVisibility(View.GONE);
        //恢复下拉列表
        if (binding.swipeRefreshWidget.isRefreshing()) {
            binding.swipeRefreshWidget.setRefreshing(false);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bt_main, null, false);
        setContentView(binding.getRoot());
        // initView must run before initData, because the receiver registered there uses mAdapter
        // as soon as a broadcast arrives.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        //给swipeRefresh上色
        binding.swipeRefreshWidget.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        binding.rcv.setLayoutManager(new LinearLayoutManager(this));
        binding.rcv.setItemAnimator(new DefaultItemAnimator());
        binding.rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new BTMainRCVAdapter();
        binding.rcv.setAdapter(mAdapter);
        // The adapter shows or hides this view from getItemCount according to the row count.
        mAdapter.setEmptyView(binding.emptyView);
    }

    /**
     * Called by the adapter when a row's search button is tapped, just before the next screen
     * opens.
     */
    public void notifyHasItemClick() {
        isFromManCancel = true;
    }

    private void initListener() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a scan is still running, only a toast is shown and the spinner keeps turning
                // until the finished broadcast calls toDisplayList.
                startBTDiscovery();
            }
        });


    }

    /**
     * Guards against overlapping scans. isDiscovering is set only when the adapter starts a scan,
     * and cleared by ACTION_DISCOVERY_FINISHED.
     */
    private void startBTDiscovery() {
        if (isDiscovering) {
            Utils.showToast(this, "上次搜寻还未结束,请稍候..");
        } else {
            // startDiscovery returns true when the scan is accepted; the scan then runs
            // asynchronously and reports through the broadcasts.
            isDiscovering = mBluetoothAdapter.startDiscovery();
            if (!isDiscovering) {
                // Refused, as while the radio is still turning on: no finished broadcast follows.
                toDisplayList();
            }
        }
    }

    private void initData() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        if (devices.size() > 0) {
            for (BluetoothDevice device : devices) { //遍历已经和自己手机绑定的设备
                Log.d(TAG, "已经绑定的有:" + device.getName() + "," + device.getAddress() + ",getBondState" + device.getBondState());
            }
        }
        // Registered before any scan is started, so the started broadcast that clears old rows is
        // received.
        IntentFilter mFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, mFilter);
        mFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, mFilter);
        mFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        registerReceiver(mReceiver, mFilter);
        if (!BluetoothManager.isBluetoothEnabled()) {
            // If this returns true, a scan is tried right away; while the radio is still turning
            // on it is refused, and a pull to refresh tries again. If it returns false, the user is
            // sent to the system Bluetooth settings.
            boolean turningOn = BluetoothManager.turnOnBluetooth();
            if (!turningOn) {
                Utils.showToast(this, "请先打开蓝牙开关");
                openBTSetting();
            } else {
                Log.d(TAG, "打开蓝牙后开始搜索蓝牙设备");
                startBTDiscovery();
            }
        } else {
            Log.d(TAG, "已经打开蓝牙后开始搜索蓝牙设备");
            startBTDiscovery();
        }
    }

    private void openBTSetting() {
        Intent intent = new Intent();
        // This is the value of Settings.ACTION_BLUETOOTH_SETTINGS.
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed launch is only printed, leaving the user on this screen with the toast already
        // shown.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single unregisterReceiver call removes all three registrations of this receiver.
        unregisterReceiver(mReceiver);
        if (mBluetoothAdapter != null) {
            // Stops any scan still running, since its broadcasts would no longer reach a receiver.
            mBluetoothAdapter.cancelDiscovery();
        }

    }
}
