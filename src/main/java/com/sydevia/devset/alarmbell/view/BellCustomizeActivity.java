/*
 * Builds a custom alarm audio clip for a device channel in one of three ways: converting typed
 * text to speech, holding a button to record, or picking a local WAV file. The clip can then be
 * auditioned and uploaded. The ViewPager's pages carry integer tags, 0 for text-to-speech and 1
 * for recording, and the current page's tag is what every presenter call for play, upload and
 * validity receives. The presenter reports back through the view callbacks for recording state,
 * playback progress, transform and upload results, and these callbacks switch the audition and
 * upload buttons on or off. After a successful upload the screen posts an event carrying the file
 * number, sets RESULT_OK and closes.
 */
package com.sydevia.devset.alarmbell.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PermissionUtils;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BasePermissionActivity;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.ui.controls.XMEditText;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.ui.voicereply.eventbus.EventBusCustomizeBean;
import com.sydevia.devset.alarmbell.listener.BellCustomizeContract;
import com.sydevia.devset.alarmbell.presenter.BellCustomizePresenter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.tts.TTSManager;
import com.sydevia.utils.VerificationUtils;
import com.sydevia.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BellCustomizeActivity extends BasePermissionActivity implements BellCustomizeContract.IBellCustomizeView {

    private Button btnUpload;
    private Button btnAudition;
    /**
     * Found only on the text-to-speech page, so this stays null when that page is not built; the
     * same holds for the input field and the two voice buttons below.
     */
    private Button btnTransfor;
    private RippleButton btnRecord;
    private IndicatorView indicatorView;
    private ViewPager viewPager;
    private SimpleViewPagerAdapter viewPagerAdapter;
    private BellCustomizePresenter presenter;
    private XMEditText etInputContent;
    private ButtonCheck btnMaleSel;
    private ButtonCheck btnFemaleSel;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // initView must run before initListener, which attaches clicks to the buttons it finds;
        // initData then creates the presenter and the pager pages.
        setContentView(R.layout.activity_bell_customize);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        indicatorView = findViewById(R.id.indicator_view);
        viewPager = findViewById(R.id.bell_customize_view_pager);
        btnAudition = findViewById(R.id.btn_audition);
        btnUpload = findViewById(R.id.btn_upload);
        ((XTitleBar)findViewById(R.id.bell_customize_title)).setLeftClick(() -> finish());
        ((XTitleBar) findViewById(R.id.bell_customize_title)).setRightTvClick(() -> {
            // Request code 100 is the one onActivityResult checks before handing the picked path
            // to the presenter.
            Intent getAudio = new Intent(Intent.ACTION_GET_CONTENT);
            // Below API 19 only the MIME type is set; from 19 on a data URI, the type and two
            // integer extras are set together.
            if(Build.VERSION.SDK_INT < 19){
                getAudio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getAudio.setAction(Intent.ACTION_GET_CONTENT);
                getAudio.setType("audio/x-wav");
            }
            else{
                getAudio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getAudio.putExtra("oneshot",0);
                getAudio.putExtra("configchange",0);
                getAudio.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "audio/x-wav");
            }
            startActivityForResult(getAudio,100);
        });
    }

    private void initListener() {
        btnAudition.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        // Audition and upload stay disabled until a callback reports usable audio.
        setAuditionUploadEnable(false);
        String devId = intent.getStringExtra("devId");
        // chnId falls back to -1 and fileNumber to 0 when the extras are absent.
        int chnId = intent.getIntExtra("chnId", -1);
        //文件编号
        int fileNumber = intent.getIntExtra("fileNumber",0);
        presenter = new BellCustomizePresenter(devId, chnId, this);
        presenter.setFileNumber(fileNumber);
        // Asks for the microphone up front; the record button's touch handler checks again before
        // every press.
        checkPermission(getString(R.string.common_record_audio_permission_denied), new String[]{Manifest.permission.RECORD_AUDIO});
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // The text-to-speech page exists only for Chinese locales outside TW and HK: zh_CN gives
        // true, while zh_TW and en_US give false, leaving just the recording page.
        boolean isSupportVoiceTransform = false;
        if("zh".equalsIgnoreCase(language)){
            if(!"TW".equalsIgnoreCase(country) && !"HK".equalsIgnoreCase(country)){
                isSupportVoiceTransform = true;
            }
        }
        initViewPager(isSupportVoiceTransform);
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.btn_upload) {
            XMPromptDlg.onShow(BellCustomizeActivity.this, FunSDK.TS("Upload_Audio_To_Device_Tip"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    // The current page's tag picks the source to upload, 0 for converted text and
                    // 1 for the recording.
                    View view = viewPagerAdapter.getView(viewPager.getCurrentItem());
                    if(view != null){
                        int viewTag = (int) view.getTag();
                        presenter.uploadDataToDevice(viewTag);
                    }
                }
            }, null);
        } else if (id == R.id.btn_audition) {
            View view = viewPagerAdapter.getView(viewPager.getCurrentItem());
            if(view != null){
                int viewTag = (int) view.getTag();
                presenter.playAudio(viewTag);
            }
        } else if (id == R.id.btn_transformation){
            // The empty check runs on the filtered text, not on the raw input.
            String inputContent = VerificationUtils.filterSpecialCharacter(etInputContent.getEditText());
            if(StringUtils.isStringNULL(inputContent)){
                ToastUtils.showLong(this, FunSDK.TS("TR_Please_Enter_Alarm_Tips"));
                return;
            }
            showLoadingDialog();
            // The male voice is used only when the male button's value is exactly 1; any other
            // value falls through to female.
            if(btnMaleSel.getBtnValue() == 1){
                presenter.textToAudio(inputContent, TTSManager.VOICE_TYPE.Male);
            } else {
                presenter.textToAudio(inputContent, TTSManager.VOICE_TYPE.Female);
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    private void initViewPager(boolean isSupportVoiceTransform) {
        List<View> viewList = new ArrayList<>();
        if(isSupportVoiceTransform){
            View textToAudio = LayoutInflater.from(getContext()).inflate(R.layout.layout_bell_customize_text_to_audio,viewPager,false);
            textToAudio.setTag(0);
            etInputContent = textToAudio.findViewById(R.id.et_input_content);
            btnMaleSel = textToAudio.findViewById(R.id.btn_male_sel);
            btnFemaleSel = textToAudio.findViewById(R.id.btn_female_sel);
            btnTransfor = textToAudio.findViewById(R.id.btn_transformation);
            initItemLaguage((ViewGroup) textToAudio);
            viewList.add(textToAudio);
            btnTransfor.setOnClickListener(this);
            // The male voice starts preselected.
            btnMaleSel.setBtnValue(1);
            btnMaleSel.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(ButtonCheck button, boolean check) {
                    // Both handlers reset both buttons to 0 and return true, so the voice chosen
                    // in OnClicked depends on whatever value the male button holds afterwards.
                    btnMaleSel.setBtnValue(0);
                    btnFemaleSel.setBtnValue(0);
                    return true;
                }
            });
            btnFemaleSel.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(ButtonCheck button, boolean check) {
                    btnMaleSel.setBtnValue(0);
                    btnFemaleSel.setBtnValue(0);
                    return true;
                }
            });
        }

        View recorder = LayoutInflater.from(getContext()).inflate(R.layout.layout_bell_customize_record,viewPager,false);
        recorder.setTag(1);
        btnRecord = recorder.findViewById(R.id.btn_audio_record);
        initItemLaguage((ViewGroup) recorder);
        viewList.add(recorder);

        // A press without microphone permission releases the button, asks again and goes no
        // further. Otherwise only ACTION_DOWN acts, as a toggle: state 1 stops recording, and any
        // other state starts it. Returning false lets the button keep handling the touch itself.
        btnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)){
                    btnRecord.actionUp();
                    checkPermission(getString(R.string.common_record_audio_permission_denied), new String[]{Manifest.permission.RECORD_AUDIO});
                    return false;
                }
                if(event.getAction() != MotionEvent.ACTION_DOWN){
                    return false;
                }
                if(presenter.getRecordingState() == 1){
                    // A recording shorter than 1 on the presenter's time count is not stopped; a
                    // toast is shown instead and recording continues.
                    if(presenter.getRecordingTimes() < 1){
                        ToastUtils.showLong(BellCustomizeActivity.this, FunSDK.TS("Recording_Times_Not_DURATION"));
                    } else {
                        presenter.stopRecording();
                    }
                } else {
                    presenter.startRecording();
                }
                return false;
            }
        });

        btnRecord.setTabText(FunSDK.TS("TR_Press_To_Record"));
        viewPagerAdapter = new SimpleViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);
        indicatorView.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Any playback on the page being scrolled is stopped, so audio never continues on
                // a page that is being left.
                View view = viewPagerAdapter.getView(i);
                if(view != null){
                    int viewTag = (int) view.getTag();
                    if(presenter.isPlaying(viewTag)){
                        presenter.stopPlayAudio(viewTag);
                    }
                }
                super.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int position) {
                // Changing page ends any recording in progress, then refreshes the button states
                // from whether the new page's tag has usable audio.
                if(presenter.isRecording()){
                    presenter.stopRecording();
                }
                View view = viewPagerAdapter.getView(position);
                if(view != null){
                    int viewTag = (int) view.getTag();
                    setAuditionUploadEnable(presenter.isAudioDataEffective(viewTag));
                }
            }
        });
        indicatorView.setupWithViewPager(viewPager);
    }

    private void setAuditionUploadEnable(boolean enable){
        btnAudition.setEnabled(enable);
        btnUpload.setEnabled(enable);
    }

    @Override
    protected void permissionResult(boolean isGranted, Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    /**
     * Holds pre-inflated pages. instantiateItem adds the same View object each time, and
     * isViewFromObject compares by identity.
     */
    public class SimpleViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public SimpleViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * The title follows the page tag, not the position, so with only one page, position 0 is
         * titled as the recording page.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            View view = getView(position);
            if(view == null) return "";
            int tag = (int) view.getTag();
            switch (tag){
                case 0:
                    return FunSDK.TS("TR_Text_To_Voice");
                case 1:
                    return FunSDK.TS("TR_Record_Prompt");
            }
            return super.getPageTitle(position);
        }

        /**
         * Returns null for any position at or beyond the list size; callers check for null before
         * reading the tag.
         */
        public View getView(int position){
            if(views != null && position < views.size()){
                return views.get(position);
            }
            return null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onTransformationResult(boolean isOk, int recLocalVoicePathRet) {
        hideLoadingDialog();
        // -2 means the file is too large, any other negative value means it is invalid, and zero
        // or above enables audition and upload; for example, -1 shows the invalid-file toast and
        // disables both buttons.
        if (recLocalVoicePathRet == -2) {
            ToastUtils.showLong(BellCustomizeActivity.this, FunSDK.TS("TR_File_Size_Exceed_Max_Size"));
            setAuditionUploadEnable(false);
            return;
        } else if (recLocalVoicePathRet < 0) {
            ToastUtils.showLong(BellCustomizeActivity.this,FunSDK.TS("TR_Invalid_File"));
            setAuditionUploadEnable(false);
            return;
        }
        setAuditionUploadEnable(true);
    }

    @Override
    public void onAudioPlay(int time) {
        btnRecord.setTabText(TimeUtils.formatTimes(time));
    }

    @Override
    public void onAudioPlayCompleted() {
        btnRecord.actionUp();
        // The label shows the recorded length, then the press-to-record prompt on a second line.
        btnRecord.setTabText(TimeUtils.formatTimes(presenter.getRecordingTimes())+"\n"+FunSDK.TS("TR_Press_To_Record"));
        setAuditionUploadEnable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == RESULT_OK){
            // The content URI is resolved to a file path before the presenter loads it.
            String path = XUtils.getRealPathFromUri(this,data.getData());
            presenter.setLocalAudio(path);
        }
    }

    @Override
    public void onRecordingState(int state) {
        // Posting to the main looper lets this callback be called from any thread while the view
        // updates still happen on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // State 0 starts the timer label and pressed look. State 2 restores the idle label
                // and enables the buttons. Every state other than 2, including 0, disables them.
                if(state == 0){
                    btnRecord.setTabText(TimeUtils.formatTimes(0) + "\n" + FunSDK.TS("TR_Press_To_End_Record"));
                    btnRecord.actionDown();
                }
                if(state == 2){
                    btnRecord.actionUp();
                    btnRecord.setTabText(TimeUtils.formatTimes(presenter.getRecordingTimes()) + "\n" + FunSDK.TS("TR_Press_To_Record"));
                    setAuditionUploadEnable(true);
                } else {
                    setAuditionUploadEnable(false);
                }
            }
        });
    }

    @Override
    public void onRecording(int times) {
        btnRecord.setTabText(TimeUtils.formatTimes(times) + "\n" + FunSDK.TS("TR_Press_To_End_Record"));
    }

    @Override
    public void onUploadDataResult(boolean isOk) {
        hideLoadingDialog();
        if(isOk) {
            ToastUtils.showShort(this, FunSDK.TS("Upload_S"));
            // The event carries the file number and a success flag, so listeners can tell which
            // slot changed.
            EventBus.getDefault().post(new EventBusCustomizeBean(presenter.getFileNumber(), true));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showShort(this, FunSDK.TS("Upload_F"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when initData finished early because there was no intent.
        if(presenter != null){
            presenter.release();
        }
    }
}
