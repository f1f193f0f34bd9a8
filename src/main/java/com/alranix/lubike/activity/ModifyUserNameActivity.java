/*
 * Lets the user enter a new phone number; the one passed in the launching intent is shown only as
 * a hint. Confirming saves the text in shared preferences under PHONE_NUMBER, returns it to the
 * caller with result code 301 and closes, while cancel closes with no result set.
 */
package com.alranix.lubike.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alranix.lubike.R;
import com.alranix.lubike.databinding.ActivityModifyUsernameBinding;
import com.alranix.lubike.utils.Constants;
import com.alranix.lubike.utils.SharedPreferencesUtils;
import com.alranix.lubike.utils.Utils;

public class ModifyUserNameActivity extends AppCompatActivity {
    private ActivityModifyUsernameBinding mInflate;
    private String phoneNumber;

    /**
     * A custom code rather than RESULT_OK, so the caller must compare against this constant.
     */
    public static final int RESULT_CODE =301;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflate = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_modify_username, null,false);
        setContentView(mInflate.getRoot());
        initView();
        initListener();
        initData();
    }

    private void initView() {
        phoneNumber = getIntent().getStringExtra(Constants.PHONE_NUMBER);
        // Only a hint, so the field starts empty; an untouched field fails the check on confirm.
        mInflate.inputPhone.setHint(phoneNumber);

    }

    private void initListener() {
        mInflate.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mInflate.ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPhoneNumber = mInflate.inputPhone.getText().toString();
                // The only check is the leading digit: "1" alone passes, while "0123" is refused
                // and the screen stays open.
                if(!newPhoneNumber.startsWith("1")){
                    Utils.showToast(ModifyUserNameActivity.this, "请输入正确的手机号码");
                } else {
                    // The value is saved before the result is set, so the preference holds it even
                    // if the caller ignores the result.
                    SharedPreferencesUtils.save(ModifyUserNameActivity.this, Constants.PHONE_NUMBER, newPhoneNumber);
                    //通知父Activity刷新
                    Intent data= new Intent();
                    data.putExtra(Constants.PHONE_NUMBER, newPhoneNumber);
                    setResult(RESULT_CODE, data);
                    finish();
                }

            }
        });
    }

    private void initData() {

    }
}
