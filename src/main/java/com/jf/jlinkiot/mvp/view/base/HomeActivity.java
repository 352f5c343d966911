package com.jf.jlinkiot.mvp.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.csee.R;
import com.xm.module_home.di.mvp.view.home.fragment.HomeFragment;

/**
 * The launcher: the home screen of the user's devices (the home module's HomeFragment).
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new HomeFragment()).commit();
        }
    }
}
