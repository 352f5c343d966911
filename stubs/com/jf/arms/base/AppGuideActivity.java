package com.jf.arms.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): an app guide (such as adding a device), by its type; the stand-in has the guides' titles
 * only. */
public class AppGuideActivity extends Activity {
    public static void start(Context context, int page, int guideType) {
        context.startActivity(new Intent(context, AppGuideActivity.class).putExtra("page", page).putExtra("type", guideType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(FunSDK.TS("TR_App_Guide_" + getIntent().getIntExtra("type", 0)));
        setContentView(text);
    }
}
