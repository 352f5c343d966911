/*
 * Collects a feedback message and sends it with LogManager.sendFeedBack once the user agrees in a
 * prompt dialog. sendMessage joins the description, an optional contact line and the logged-in
 * user name. The question type comes from selectedPosition, which the grid adapter writes on a tap
 * and sendMessage reads when sending. The result arrives in onSendLogResult, which hides the
 * loading dialog, shows a toast and closes the screen.
 */
package com.sydevia.activity.localset;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ItemSetLayout;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.log.LogManager;
import com.sydevia.utils.CheckNetWork;

// 反馈
public class FeedbackActivity extends BaseActivity implements LogManager.OnLogManagerListener {
    /**
     * Index of the chosen type in both arrays below, or -1 for none. It is used only when it lies
     * within range.
     */
    private int selectedPosition = -1;
    /**
     * Translated labels for the grid buttons. They must keep the same order and length as
     * questionTypes, since one index selects from both.
     */
    private String[] questionTypeNames = new String[]{
            FunSDK.TS("TR_Question_Type_Register"),
            FunSDK.TS("TR_Question_Type_Login_Account"),
            FunSDK.TS("TR_Question_Type_Config_Net"),
            FunSDK.TS("TR_Question_Type_Dev_Offline"),
            FunSDK.TS("TR_Question_Type_Alarm_Push"),
            FunSDK.TS("TR_Question_Type_Connect_Dev"),
            FunSDK.TS("TR_Question_Type_Preview"),
            FunSDK.TS("TR_Question_Type_Playback"),
            FunSDK.TS("TR_Question_Type_Cloud_Purchase")
    };
    /**
     * Keys sent with the feedback, matched to the labels above by index; for example, index 4
     * gives alarm_push and its translated label.
     */
    private String[] questionTypes = new String[]{
            "register",
            "login account",
            "config_net",
            "offline",
            "alarm_push",
            "connect_dev",
            "preview",
            "playback",
            "cloud_purchase"
    };

    protected EditText mFeedbackInformation;
    protected EditText mFeedbackLinkInformation;
    protected BtnColorBK mSendMessage;
    protected CheckBox mFeedbackCheckbox;
    private RelativeLayout mRlFeedback;
    private ItemSetLayout mIslInformation;
    private ItemSetLayout mIslQuestionType;
    private RecyclerView mRvQuestionType;
    private XTitleBar mTitleBar;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        mTitleBar = (XTitleBar) findViewById(R.id.feedback_title);

        mIslInformation = (ItemSetLayout) findViewById(R.id.isl_information);
        mFeedbackInformation = (EditText) mIslInformation.findViewById(R.id.feedback_information);

        mFeedbackLinkInformation = (EditText) findViewById(R.id.feedback_link_information);
        mSendMessage = (BtnColorBK) findViewById(R.id.feedback_send_message);
        mFeedbackCheckbox = (CheckBox) findViewById(R.id.feedback_Checkbox);
        mRlFeedback = (RelativeLayout) findViewById(R.id.feedback_Checkbox_rl);
        // Clicks on the send button and the checkbox row are handled in OnClicked by view id.
        // Tapping the row flips the checkbox.
        mSendMessage.setOnClickListener(this);
        mRlFeedback.setOnClickListener(this);
        mTitleBar.setLeftClick(() -> finish());

        mIslQuestionType = (ItemSetLayout) findViewById(R.id.isl_question_type);
        mRvQuestionType = (RecyclerView) mIslQuestionType.findViewById(R.id.rv_question_type);
        // Three columns, so the nine types fill three rows.
        mRvQuestionType.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mRvQuestionType.setAdapter(new QuestionTypeAdapter());

    }

    private void sendMessage() {
        // An empty description stops the send with a toast, before the network check or the
        // dialog.
        if (TextUtils.isEmpty(mFeedbackInformation.getText().toString())) {
            ToastUtils.showShort(getApplication(), FunSDK.TS("content_is_null"));
            return;
        }

        // A result of 0 from NetWorkUseful counts as no network and aborts the send.
        if (CheckNetWork.NetWorkUseful(this) == 0) {
            ToastUtils.showShort(getApplication(), FunSDK.TS("network_not_connected"));
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mFeedbackInformation.getText().toString());

        // The contact line, with its translated label, is added only when isStringNULL reports the
        // field as non-empty.
        if (!StringUtils.isStringNULL(mFeedbackLinkInformation.getText().toString())) {
            stringBuilder.append("\n" + FunSDK.TS("Link_Information"));
            stringBuilder.append(mFeedbackLinkInformation.getText().toString());
        }

        // The user name is appended before the dialog, so the type label added later comes after
        // it: body, contact, UserName line, then label.
        stringBuilder.append("\nUserName:" + DataCenter.getInstance().getCurrentLoginUser() + "\n");
        // Sending happens only inside the listener passed to the prompt, which keeps adding to the
        // captured builder.
        XMPromptDlg.onShow(this, FunSDK.TS("Send_LOG_Msg_To_XM_Email_Tips"), FunSDK.TS("Disagree"), FunSDK.TS("Agree"), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // A valid selection appends its label and sends the matching key. With no
                // selection (-1), the text goes out with an empty key.
                if (selectedPosition >= 0 && selectedPosition < questionTypes.length) {
                    stringBuilder.append(questionTypeNames[selectedPosition]);
                    // Only the alarm_push type appends the current push type after its label.
                    if (questionTypes[selectedPosition] == "alarm_push")
                        stringBuilder.append(" 推送类型:" + DataCenter.getInstance().getPushType());
                    // The checkbox state is passed through as the boolean argument, and this
                    // activity receives the result.
                    LogManager.sendFeedBack(FeedbackActivity.this, stringBuilder.toString(),
                            questionTypes[selectedPosition], mFeedbackCheckbox.isChecked(), FeedbackActivity.this);
                } else {
                    LogManager.sendFeedBack(FeedbackActivity.this, stringBuilder.toString(),
                            "", mFeedbackCheckbox.isChecked(), FeedbackActivity.this);
                }
            }
        });
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.feedback_send_message) {
            sendMessage();
        } else if (id == R.id.feedback_Checkbox_rl) {
            mFeedbackCheckbox.setChecked(!mFeedbackCheckbox.isChecked());
        }
    }

    @Override
    public int OnFunSDKResult(Message arg0, MsgContent arg1) {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSendLogResult(boolean isSuccess) {
        // The screen closes after both success and failure, so nothing here offers a retry.
        hideLoadingDialog();
        if (isSuccess) {
            ToastUtils.showShort(FeedbackActivity.this, FunSDK.TS("feedback_send_success"));
        } else {
            ToastUtils.showShort(FeedbackActivity.this, FunSDK.TS("feedback_send_failed"));
        }
        finish();
    }

    /**
     * Grid adapter over questionTypeNames. Selection lives in the activity's selectedPosition, so
     * each bind works out which single button shows as selected.
     */
    class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout is inflated with no parent, so its root's XML layout parameters are not
            // applied.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feedback_question_type, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.btnQuestionType.setText(questionTypeNames[position]);
            if (selectedPosition == position) {
                holder.btnQuestionType.setSelected(true);
            } else {
                holder.btnQuestionType.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return questionTypeNames.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            BtnColorBK btnQuestionType;

            public ViewHolder(View view) {
                super(view);
                btnQuestionType = (BtnColorBK) view.findViewById(R.id.btn_default_dev_name);
                btnQuestionType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected button clears the choice to -1. Tapping another
                        // button stores its position and rebinds every item, so going from 2 to 5
                        // deselects 2.
                        if (btnQuestionType.isSelected()) {
                            btnQuestionType.setSelected(false);
                            selectedPosition = -1;
                        } else {
                            selectedPosition = getAdapterPosition();
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
