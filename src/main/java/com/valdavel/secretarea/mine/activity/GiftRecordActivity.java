/*
 * Gift record screen: it only supplies the activity_gift_record layout through the base activity's
 * setContentView hook, while onCreate defers to the superclass and init is empty.
 */
package com.valdavel.secretarea.mine.activity;

import android.os.Bundle;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.secretarea.R;

/**
 *  礼物相关记录
 */

public class GiftRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_gift_record);
    }

    @Override
    public void init() {

    }
}
