/*
 * Shows an about screen that displays the installed app's version name and closes when its back
 * view is clicked.
 */
package com.alranix.lubike.activity;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alranix.lubike.R;
import com.alranix.lubike.databinding.ActivityAboutBinding;

public class AboutActivity extends AppCompatActivity {

    private ActivityAboutBinding mInflate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and not attached, and its root then becomes the
        // content view; the init steps after this rely on mInflate being set.
        mInflate = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_about, null, false);
        setContentView(mInflate.getRoot());
        initView();
        initListener();
        initData();
    }

    private void initData() {
    }

    private void initListener() {
        mInflate.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        try {
            // Looks up this app's own package with flags 0. If the lookup throws
            // NameNotFoundException, the trace is printed and the version text keeps whatever the
            // layout set.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mInflate.versionCode.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
