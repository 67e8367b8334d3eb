/*
 * Screen for another person's center: it only supplies the activity_other_person_center layout
 * through the base setContentView hook, while onCreate defers to the superclass and init is empty.
 */
package com.valdavel.secretarea.mine.activity;

import android.os.Bundle;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.secretarea.R;

public class OtherPersonCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_other_person_center);
    }

    @Override
    public void init() {

    }
}
