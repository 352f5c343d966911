/*
 * Lets the user pick a delay of 5, 10, 15 or 30 from four radio buttons and returns it to the
 * caller. initView reads the starting value from the launching intent and checks the matching
 * button. A shared listener then keeps only one button checked and updates delay, and a click on
 * each row checks that row's button. The title bar's right action runs save, which puts delay into
 * the result intent and closes the screen. The left action only finishes the screen.
 */
package com.xm.monitor.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.lib.MsgContent;
import com.xm.monitor.R;
import com.xm.monitor.databinding.TimeSelectBinding;
import com.xm.monitor.mvp.presenter.EmptyPresenterj;

public class DelayTimeSelectActj extends BaseActivity<TimeSelectBinding, EmptyPresenterj> {

    /**
     * Holds the current choice and is the value save returns. It starts at 5.
     */
    private int delay = 5;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.xbTitleBar.setRightTvClick(() -> save());
        binding.xbTitleBar.setLeftClick(() -> {
            this.finish();
        });
    }

    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which is mapped to 5 below. A value other than 5, 10, 15
            // or 30 stays in delay but checks no button, so save returns it unchanged unless the
            // user picks a button.
            delay = intent.getIntExtra("delaytime", 0);
            if (delay == 0) {
                delay = 5;
            }
        }
        switch (delay) {
            case 5:
                binding.rb05.setChecked(true);
                break;
            case 10:
                binding.rb10.setChecked(true);
                break;
            case 15:
                binding.rb15.setChecked(true);
                break;
            case 30:
                binding.rb30.setChecked(true);
                break;
            default:
                break;
        }


        // Fires on both checking and unchecking, but only the checked case acts. Unchecking the
        // other three buttons calls this listener again with b false, which does nothing, so the
        // calls do not loop.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (compoundButton.getId() == R.id.rb_05) {
                        binding.rb10.setChecked(false);
                        binding.rb15.setChecked(false);
                        binding.rb30.setChecked(false);
                        delay = 5;
                    } else if (compoundButton.getId() == R.id.rb_10) {
                        binding.rb05.setChecked(false);
                        binding.rb15.setChecked(false);
                        binding.rb30.setChecked(false);
                        delay = 10;
                    } else if (compoundButton.getId() == R.id.rb_15) {
                        binding.rb05.setChecked(false);
                        binding.rb10.setChecked(false);
                        binding.rb30.setChecked(false);
                        delay = 15;
                    } else if (compoundButton.getId() == R.id.rb_30) {
                        binding.rb05.setChecked(false);
                        binding.rb10.setChecked(false);
                        binding.rb15.setChecked(false);
                        delay = 30;
                    }
                }
            }
        };

        binding.rb05.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rb10.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rb15.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rb30.setOnCheckedChangeListener(onCheckedChangeListener);

        // A row click only checks its button. The listener above then clears the other buttons and
        // sets delay, for example to 15 for the rl15 row.
        binding.rl05.setOnClickListener(view -> {
            binding.rb05.setChecked(true);
        });
        binding.rl10.setOnClickListener(view -> {
            binding.rb10.setChecked(true);
        });
        binding.rl15.setOnClickListener(view -> {
            binding.rb15.setChecked(true);
        });
        binding.rl30.setOnClickListener(view -> {
            binding.rb30.setChecked(true);
        });

    }


    @Override
    public void save() {
        super.save();
        // The caller reads the chosen delay from "delaytime".
        setResult(RESULT_OK, new Intent().putExtra("delaytime", delay));
        finish();
    }

}
