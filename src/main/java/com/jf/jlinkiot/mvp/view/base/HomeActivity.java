package com.jf.jlinkiot.mvp.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.csee.R;

/**
 * The launcher: the home screen of the user's devices.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
