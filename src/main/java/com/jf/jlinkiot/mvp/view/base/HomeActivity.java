package com.jf.jlinkiot.mvp.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xm.csee.R;
import com.xm.module_home.di.mvp.view.home.fragment.HomeFragment;
import com.xm.module_sence.mvp.view.fragment.SceneFragment;

/**
 * The launcher: the home screen of the user's devices (the home module's HomeFragment) and the
 * scenes tab (the scene module's SceneFragment), one shown and the other hidden by the tab bar.
 */
public class HomeActivity extends AppCompatActivity {
    private static final String HOME = "home";
    private static final String SCENES = "scenes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            // The home fragment is added last, so it is the one found by the container's id.
            Fragment scenes = SceneFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, scenes, SCENES).hide(scenes)
                    .add(R.id.home_container, new HomeFragment(), HOME).commit();
        }
        findViewById(R.id.tv_tab_home).setOnClickListener(v -> showTab(HOME, SCENES));
        findViewById(R.id.tv_tab_scenes).setOnClickListener(v -> showTab(SCENES, HOME));
    }

    /** Shows the tab's fragment and hides the other's (a hidden SceneFragment reloads when shown again). */
    private void showTab(String shown, String hidden) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().show(fm.findFragmentByTag(shown)).hide(fm.findFragmentByTag(hidden)).commit();
    }
}
