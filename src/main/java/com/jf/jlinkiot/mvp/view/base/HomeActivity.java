/*
 * Hosts two fragments in one container and switches between them by hiding one and showing the
 * other, so each keeps its state. The home fragment is added once in onCreate. The scene fragment
 * is added on the first tap of the scenes tab. After that, both are found again by their tags.
 */
package com.jf.jlinkiot.mvp.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
        // After recreation the fragment manager restores HomeFragment under its tag, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, new HomeFragment(), HOME).commit();
        }
        findViewById(R.id.tv_tab_home).setOnClickListener(v -> showTab(HOME, SCENES));
        findViewById(R.id.tv_tab_scenes).setOnClickListener(v -> showTab(SCENES, HOME));
    }

    /**
     * Shows the tab's fragment and hides the other's (a hidden SceneFragment reloads when shown
     * again); the scenes tab is created when it is first shown, once home has the families.
     */
    private void showTab(String shown, String hidden) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment tab = fm.findFragmentByTag(shown);
        Fragment other = fm.findFragmentByTag(hidden);
        FragmentTransaction transaction = fm.beginTransaction();
        // Only a missing scenes fragment is created below, since home always exists from onCreate;
        // for example, the first scenes tap hides home and adds SceneFragment with the tag SCENES.
        if (other != null) {
            transaction.hide(other);
        }
        (tab == null ? transaction.add(R.id.home_container, SceneFragment.newInstance(), SCENES) : transaction.show(tab)).commit();
    }
}
