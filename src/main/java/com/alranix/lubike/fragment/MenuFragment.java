/*
 * Side drawer that shows the user's phone number from shared preferences and routes menu taps. The
 * top button opens the edit screen for a result tagged REQUEST_CODE, About opens its own screen,
 * and the other entries only show a toast naming them. notifyPhoneNumber lets outside code show a
 * new number afterwards.
 */
package com.alranix.lubike.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alranix.lubike.R;
import com.alranix.lubike.activity.AboutActivity;
import com.alranix.lubike.activity.ModifyUserNameActivity;
import com.alranix.lubike.databinding.FragMenuBinding;
import com.alranix.lubike.utils.Constants;
import com.alranix.lubike.utils.SharedPreferencesUtils;
import com.alranix.lubike.utils.Utils;

/**
 * 侧边栏 Fragment
 */
public class MenuFragment extends Fragment implements View.OnClickListener {
    private FragMenuBinding inflate;
    private String phoneNumber;
    /**
     * Passed to startActivityForResult, so the result for the number edit can be told apart by
     * this code.
     */
    public static final int REQUEST_CODE = 201;  // 修改手机号码代码

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        inflate = DataBindingUtil.inflate(inflater, R.layout.frag_menu, null, false);
        initView();
        initListener();
        return inflate.getRoot();
    }

    private void initView() {
        // This default is shown when nothing is stored under PHONE_NUMBER.
        phoneNumber = SharedPreferencesUtils.read(getContext(), Constants.PHONE_NUMBER, "13500000000");
        inflate.phoneNumber.setText(phoneNumber);
    }

    private void initListener() {
        inflate.button.setOnClickListener(this);
        inflate.xcjl.setOnClickListener(this);
        inflate.qb.setOnClickListener(this);
        inflate.xinyong.setOnClickListener(this);
        inflate.hysq.setOnClickListener(this);
        inflate.guanyu.setOnClickListener(this);
        inflate.sz.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views whose id is not listed do nothing.
        switch (view.getId()) {
            case R.id.button:
                Intent intent = new Intent(getContext(), ModifyUserNameActivity.class);
                // The current number is sent under the same key that is used to read preferences.
                intent.putExtra(Constants.PHONE_NUMBER, phoneNumber);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.xcjl:
                Utils.showToast(getActivity(), "行程记录");
                break;
            case R.id.qb:
                Utils.showToast(getActivity(), "钱包");
                break;
            case R.id.xinyong:
                Utils.showToast(getActivity(), "信用");
                break;
            case R.id.hysq:
                Utils.showToast(getActivity(), "好友邀请");
                break;
            case R.id.sz:
                Utils.showToast(getActivity(), "设置");
                break;
            case R.id.guanyu:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
        }
    }

    /**
     * Touches the binding, so it must be called after onCreateView. It updates the held number and
     * label only, and writes nothing to preferences.
     */
    public void notifyPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        inflate.phoneNumber.setText(this.phoneNumber);
        Utils.showToast(getContext(), "修改手机号码成功");
    }
}
