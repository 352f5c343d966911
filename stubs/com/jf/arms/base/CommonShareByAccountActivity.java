package com.jf.arms.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a screen asking for the account to share a family with; confirming returns it as the "data"
 * extra, with the family's "groupId". */
public class CommonShareByAccountActivity extends Activity {
    public static void start(Activity activity, String groupId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CommonShareByAccountActivity.class).putExtra("groupId", groupId),
                requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText account = new EditText(this);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("data", account.getText().toString().trim())
                    .putExtra("groupId", getIntent().getStringExtra("groupId")));
            finish();
        });
        root.addView(account);
        root.addView(ok);
        setContentView(root);
    }
}
