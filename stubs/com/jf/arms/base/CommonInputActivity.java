package com.jf.arms.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a screen asking for one text (a family or room name). Confirming returns it as the "data"
 * extra, with result code BaseActivity.RESULT_CODE (FamilyManagerActivity checks it), to the screen that started it, which also gets back the group and room ids it passed. */
public class CommonInputActivity extends Activity {
    /** The request code of a new name. */
    private static final int REQUEST_NEW = 100;

    public static void start(Activity activity, String title, String hint, String groupId) {
        activity.startActivityForResult(intent(activity, title, "", hint, groupId, null), REQUEST_NEW);
    }

    public static void start(Activity activity, String title, int requestCode, String text, String hint, String groupId,
                             String roomId) {
        activity.startActivityForResult(intent(activity, title, text, hint, groupId, roomId), requestCode);
    }

    private static Intent intent(Activity activity, String title, String text, String hint, String groupId, String roomId) {
        return new Intent(activity, CommonInputActivity.class).putExtra("title", title).putExtra("text", text)
                .putExtra("hint", hint).putExtra("groupId", groupId).putExtra("roomId", roomId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(in.getStringExtra("title"));
        EditText edit = new EditText(this);
        edit.setText(in.getStringExtra("text"));
        edit.setHint(in.getStringExtra("hint"));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(BaseActivity.RESULT_CODE, new Intent().putExtra("data", edit.getText().toString().trim())
                    .putExtra("groupId", in.getStringExtra("groupId")).putExtra("roomId", in.getStringExtra("roomId")));
            finish();
        });
        root.addView(title);
        root.addView(edit);
        root.addView(ok);
        setContentView(root);
    }
}
