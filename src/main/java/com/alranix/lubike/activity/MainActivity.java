package com.alranix.lubike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.alranix.lubike.R;
import com.alranix.lubike.api.INetService;
import com.alranix.lubike.fragment.MenuFragment;
import com.alranix.lubike.model.BTParam;
import com.alranix.lubike.utils.Constants;
import com.alranix.lubike.utils.HTTPHelper;
import com.alranix.lubike.utils.SharedPreferencesUtils;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The map (MainFragment) with the side menu (MenuFragment) in a drawer. At start it fetches the
 * Bluetooth ranging values bta/btn from the backend and stores them.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    /**
     * MainFragment opens the side menu through this.
     */
    public DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        initData();
    }

    private void initData() {
        HTTPHelper.getInstance().create(INetService.class).getBTParam()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BTParam>() {
                    @Override
                    public void call(BTParam btParam) {
                        SharedPreferencesUtils.save(MainActivity.this, Constants.BTA, btParam.data.bta);
                        SharedPreferencesUtils.save(MainActivity.this, Constants.BTN, btParam.data.btn);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The stored values, or BTSearchingActivity's defaults, stay in use.
                        Log.e(TAG, "获取蓝牙参数失败: " + throwable);
                    }
                });
    }

    /**
     * ModifyUserNameActivity answers MenuFragment's request with its RESULT_CODE and the new number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ModifyUserNameActivity.RESULT_CODE) {
            MenuFragment menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
            menuFragment.notifyPhoneNumber(data.getStringExtra(Constants.PHONE_NUMBER));
        }
    }
}
