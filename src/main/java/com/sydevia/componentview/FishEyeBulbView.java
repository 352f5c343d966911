/*
 * Builds and runs a settings panel for a fisheye camera's light, using FunSDK to read and write
 * the device's "Camera.FishEye" and "Camera.Param" configs. showView asks for Camera.FishEye until
 * the panel has loaded once. Each parsed Camera.FishEye reply fills mFishEyeBean, sets the mode
 * picker, brightness bar and on/off time labels, then requests Camera.Param, whose reply sets the
 * day/night color spinner and ends loading. User edits change mFishEyeBean and go through
 * sendData, which posts the whole bean back. The on and off time labels are shared state: several
 * handlers rebuild the schedule by parsing their "HH:MM" text.
 */
package com.sydevia.componentview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraFishEyeBean;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;

/**
 * One object serves as the listener for the time rows, the timing switch, the color spinner's
 * touches and selections, and the brightness bar.
 */
public class FishEyeBulbView extends BaseView implements OnClickListener, OnButtonClickListener, 
			OnItemSelectedListener, OnTouchListener, OnSeekBarChangeListener {
	
	/**
	 * Holds the last parsed Camera.FishEye config and stays null until the first reply arrives;
	 * edits change it in place, and sendData always sends it whole.
	 */
	protected CameraFishEyeBean mFishEyeBean;
	private TextView mOpenTime;
	private TextView mCloseTime;
	private ButtonCheck mTimingSwitch;
	private SeekBar mChangeLight;
	private RelativeLayout mOpenTimeSettingLayout;
	private RelativeLayout mCloseTimeSettingLayout;
    private RelativeLayout mTimeSwitchLayout;
    private RelativeLayout mShowControlLight;
    private ExtraSpinner mSpSwitch;
    private ListSelectItem mLsiSwitch;
    
    /**
     * Translated labels for open, close and timing at positions 0, 1 and 2. These map to work
     * modes 1, 2 and 0.
     */
    private String[] mSwitchArray;
    
    /**
     * Set from the Camera.Param reply; its DayNightColor field drives the color spinner, and
     * onItemSelected writes that field back.
     */
    protected CameraParamBean mCameraParamBean;
    /**
     * Parsed from the FishEyePlatform reply; only its LedAbility field is read.
     */
    private FishEyePlatformBean mFishEyePlatform;

	/**
	 * The view is built at construction with the system inflater and no parent, so every field is
	 * set before showView or any SDK reply uses it.
	 */
	public FishEyeBulbView(Context context,  String devId) {
	    onAttach(context);
	    this.devId = devId;
        onCreateView((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null);
    }

	@Override
	public int getDeviceType() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		mView =inflater.inflate(R.layout.fish_eye_light, null);
		mLsiSwitch = mView.findViewById(R.id.lsi_fish_eye_switch);
		mOpenTime = (TextView) mView.findViewById(R.id.open_setting_text);
		mOpenTimeSettingLayout = mView.findViewById(R.id.setting_open_time_rl);
		mCloseTimeSettingLayout = mView.findViewById(R.id.setting_close_time_rl);
        mTimeSwitchLayout = mView.findViewById(R.id.timing_switch_rl);
		mOpenTimeSettingLayout.setOnClickListener(this);
		mCloseTimeSettingLayout.setOnClickListener(this);
		mCloseTime = (TextView) mView.findViewById(R.id.close_setting_text);
		mTimingSwitch = (ButtonCheck) mView.findViewById(R.id.timing_switch);
		mTimingSwitch.setOnButtonClick(this);
		mChangeLight = mView.findViewById(R.id.change_light);
        mShowControlLight = mView.findViewById(R.id.show_control_light);
        // The touch listener arms isSpinnerIsTouched. Because of it, onItemSelected acts only on
        // selections the user makes, not on the setSelection call in OnFunSDKResult.
        final Spinner spList = mView.findViewById(R.id.setting_expert_color);
        spList.setOnItemSelectedListener(this);
        spList.setOnTouchListener(this);
        // Positions 0, 1 and 2 match the "0x0", "0x1" and "0x2" DayNightColor values used in
        // onItemSelected and OnFunSDKResult.
        InitSpinnerText(R.id.setting_expert_color, new String[]{FunSDK.TS("Auto_Color"),
                FunSDK.TS("Setting_Color"), FunSDK.TS("Setting_White_Black")},
                new int[]{0, 1, 2});
		mChangeLight.setOnSeekBarChangeListener(this);
		BaseActivity.initItemLaguage((ViewGroup) mView);
		// Must run after mLsiSwitch is found above, since it reads that item's extra spinner.
		initWhiteLightSwitch();
		return mView;
	}

	/**
	 * Loading repeats on each showing until the Camera.Param branch sets isSuccess. The wait
	 * dialog shown here is dismissed there or on a 5129 result.
	 */
	@Override
	public void showView(ViewGroup view, LayoutParams paramsView) {
		super.showView(view, paramsView);
		if (!isSuccess) {
			if (mStateChangeListener != null) {
				mStateChangeListener.showWaitDialog();
			}
			getFishEyeParam();
		}
	}

	@Override
	public void resetView() {

	}

	/**
	 * isOpen chooses the start (S) or end (E) fields of LightOnSec. The label is updated and the
	 * change is sent at once, so setTime(7, 5, true) stores SHour 7 and SMinute 5 and posts the
	 * config.
	 */
	@Override
	public boolean setTime(int hour, int minute, boolean isOpen) {
		if (isOpen) {
			mOpenTime.setText(ParseTimeUtil.combineTime(hour) + ":"
					+ ParseTimeUtil.combineTime(minute));
		    mFishEyeBean.LightOnSec.setSHour(hour);
	        mFishEyeBean.LightOnSec.setSMinute(minute);
	        sendData();
		} else {
			mCloseTime.setText(ParseTimeUtil.combineTime(hour) + ":"
					+ ParseTimeUtil.combineTime(minute));
	        mFishEyeBean.LightOnSec.setEHour(hour);
	        mFishEyeBean.LightOnSec.setEMinute(minute);
	        sendData();
		}
		return true;
	}

	/**
	 * Forces timing mode (work mode 0) and rebuilds the whole schedule from the label text.
	 * Characters 0–1 become the hour and the text from index 3 becomes the minute, so "07:30"
	 * gives 7 and 30. A switch value of 0 sends Enable 1; any other value sends Enable 0.
	 */
	@Override
	public boolean onButtonClick(ButtonCheck button, boolean isCheck) {
		if (mFishEyeBean != null) {
		    mFishEyeBean.setWorkMode(0);
            String openTime= ((TextView) mView.findViewById(R.id.open_setting_text)).getText().toString().trim();
            String closeTime= ((TextView) mView.findViewById(R.id.close_setting_text)).getText().toString().trim();

            mFishEyeBean.LightOnSec.setSHour(Integer.parseInt(openTime.substring(0, 2)));
            mFishEyeBean.LightOnSec.setSMinute(Integer.parseInt(openTime.substring(3)));
            mFishEyeBean.LightOnSec.setEHour(Integer.parseInt(closeTime.substring(0, 2)));
            mFishEyeBean.LightOnSec.setEMinute(Integer.parseInt(closeTime.substring(3)));
            
            // Brightness 0 is never sent: progress 0 becomes duty 1, while 40 stays 40.
            mFishEyeBean.setDuty(mChangeLight.getProgress() == 0 ? 1 : mChangeLight.getProgress());
            if (mTimingSwitch.getBtnValue() == 0) {
                mFishEyeBean.LightOnSec.setEnable(1);
                sendData();
            } else {
                mFishEyeBean.LightOnSec.setEnable(0);
                sendData();
            }
            
        }
		return true;
	}

	/**
	 * Parses the tapped row's "HH:MM" label the same way as onButtonClick and passes hour and
	 * minute to mTimeSettingListener, with true for the open time and false for the close time.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_open_time_rl:
			String open = mOpenTime.getText().toString().trim();
			mTimeSettingListener.updateTime(Integer.parseInt(open.substring(0, 2)),
		            Integer.parseInt(open.substring(3)), true);
            break;
		case R.id.setting_close_time_rl:
			String close = mCloseTime.getText().toString().trim();
			mTimeSettingListener.updateTime(Integer.parseInt(close.substring(0, 2)),
		            Integer.parseInt(close.substring(3)), false);		    
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		super.onActivityCreated(activity, savedInstanceState);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		super.onActivityStarted(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		super.onActivityResumed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		super.onActivityPaused(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		super.onActivityStopped(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		super.onActivityDestroyed(activity);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	/**
	 * Used when switching to open or close mode. It copies the bar's progress into the duty,
	 * raising 0 to 1, then hides the three timing rows and removes them from mLsiSwitch's visible
	 * views.
	 */
	private void hideViewLayout() {
		mFishEyeBean.setDuty(mChangeLight.getProgress() == 0 ? 1 : mChangeLight.getProgress());
	    mOpenTimeSettingLayout.setVisibility(View.GONE);
        mCloseTimeSettingLayout.setVisibility(View.GONE);
        mTimeSwitchLayout.setVisibility(View.GONE);
        if (mLsiSwitch != null) {
            mLsiSwitch.removeViewVisible(mOpenTimeSettingLayout);
            mLsiSwitch.removeViewVisible(mCloseTimeSettingLayout);
            mLsiSwitch.removeViewVisible(mTimeSwitchLayout);
        }
	}
	
	/**
	 * Loads the bean's duty into the bar, then shows the brightness row and all three timing rows
	 * for timing mode.
	 */
	private void showViewLayout() {
		mChangeLight.setProgress(mFishEyeBean.getDuty());
		mShowControlLight.setVisibility(View.VISIBLE);
	    mOpenTimeSettingLayout.setVisibility(View.VISIBLE);
        mCloseTimeSettingLayout.setVisibility(View.VISIBLE);
        mTimeSwitchLayout.setVisibility(View.VISIBLE);
    }
	
	@Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        super.OnFunSDKResult(msg, msgContent);
        // Results are told apart by msg.what and by the config name in msgContent.str. The method
        // always returns 0.
        switch (msg.what) {
            case 5128:
                if ("Camera.Param".equals(msgContent.str)) {
                    if (msgContent.pData != null && msgContent.pData.length > 0) {
                        if (mConfigData.getDataObj(G.ToString(msgContent.pData), CameraParamBean.class)) {
                            mCameraParamBean = (CameraParamBean) mConfigData.getObj();
                            if (null != mCameraParamBean) {
                                // Drops the first two characters and reads the rest as hex: "0x2"
                                // becomes "2", then 2, which selects spinner position 2. This is
                                // the reverse of the vals table in onItemSelected.
                                int color = Integer.parseInt(mCameraParamBean.DayNightColor.substring(2), 16);
                                Spinner spList = mView.findViewById(R.id.setting_expert_color);
                                spList.setSelection(color);
                                if (mStateChangeListener != null) {
                                    mStateChangeListener.dismissDialog();
                                }
                                // The only place isSuccess is set, so loading counts as finished
                                // only once Camera.Param has been parsed.
                                isSuccess = true;
                            }
                        }
                    }
                } else if ("Camera.FishEye".equals(msgContent.str)) {
                    if (msgContent.pData != null && msgContent.pData.length > 0) {
                        if (mConfigData.getDataObj(G.ToString(msgContent.pData), CameraFishEyeBean.class)) {
                            mFishEyeBean = (CameraFishEyeBean) mConfigData.getObj();
                            if (null != mFishEyeBean) {
                                // Maps work mode to picker value: mode 0 → 2 (timing, only when
                                // LightOnSec exists), 1 → 0 (open, brightness shown), 2 → 1
                                // (close, brightness hidden). Any other mode leaves the UI
                                // unchanged.
                                switch (mFishEyeBean.getWorkMode()) {
                                    case 0:
                                        if (mFishEyeBean.LightOnSec != null) {
                                            mSpSwitch.setValue(2);
                                            mLsiSwitch.setRightText(mSpSwitch.getSelectedName());
                                            mTimingSwitch.setBtnValue(mFishEyeBean.LightOnSec.getEnable());
                                            String openTime = ParseTimeUtil.parseTime(mFishEyeBean.LightOnSec.getSHour(),
                                                    mFishEyeBean.LightOnSec.getSMinute());
                                            String closeTime = ParseTimeUtil.parseTime(mFishEyeBean.LightOnSec.getEHour(),
                                                    mFishEyeBean.LightOnSec.getEMinute());
                                            mOpenTime.setText(openTime);
                                            mCloseTime.setText(closeTime);
                                            showViewLayout();
                                        }
                                        break;
                                    case 1:
                                        mSpSwitch.setValue(0);
                                        mLsiSwitch.setRightText(mSpSwitch.getSelectedName());
                                        mShowControlLight.setVisibility(View.VISIBLE);
                                        mChangeLight.setProgress(mFishEyeBean.getDuty());
                                        break;
                                    case 2:
                                        mSpSwitch.setValue(1);
                                        mLsiSwitch.setRightText(mSpSwitch.getSelectedName());
                                        mShowControlLight.setVisibility(View.GONE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Camera.Param is requested after every successfully parsed
                            // Camera.FishEye reply, even when the bean is null. This makes the
                            // color load second.
                            FunSDK.DevGetConfigByJson(mUserId, devId, "Camera.Param", 1024, 0,
                                    8000, 0);
                        }
                    }
                }
                break;
            // Only closes the wait dialog; nothing here checks the result.
            case 5129:
                if (mStateChangeListener != null) {
                    mStateChangeListener.dismissDialog();
                }
                break;
            case 5131:
                // Saves LedAbility under the key devId + "_LedAbility", as 1 when the value is 1
                // and as -1 otherwise. Only the value 1 triggers a new Camera.FishEye request.
                if ("FishEyePlatform".equals(msgContent.str) && msgContent.pData != null){
                    HandleConfigData<FishEyePlatformBean> configData = new HandleConfigData<>();
                    if (configData.getDataObj(G.ToString(msgContent.pData),FishEyePlatformBean.class)){
                        mFishEyePlatform = configData.getObj();
                        if(mFishEyePlatform != null){
                            if (mFishEyePlatform.LedAbility == 1){
                                SPUtil.getInstance(mContext.getApplicationContext()).setSettingParam(devId + "_LedAbility",1);
                                getFishEyeParam();
                            }else{
                                SPUtil.getInstance(mContext.getApplicationContext()).setSettingParam(devId + "_LedAbility",-1);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }
	
	/**
	 * The single entry point for loading. Its reply lands in the 5128 "Camera.FishEye" branch.
	 */
	private void getFishEyeParam(){
	    FunSDK.DevGetConfigByJson(mUserId, devId, "Camera.FishEye", 1024, -1,
                8000, 0);
	}
	
	/**
	 * Sets up the mode picker inside mLsiSwitch. Picks change the work mode and send it right
	 * away, and the item's right-hand text then shows the chosen name. onStopTrackingTouch later
	 * compares against that text.
	 */
	private void initWhiteLightSwitch(){
	    mSwitchArray = new String[]{FunSDK.TS("open"), FunSDK.TS("close"), FunSDK.TS("timing")};
	    mLsiSwitch.setTip(XUtils.getLightViewTips(mSwitchArray));
        mSpSwitch = mLsiSwitch.getExtraSpinner();
        mSpSwitch.initData(mSwitchArray, new Integer[] {0, 1, 2});
        // Tapping the item shows or hides its picker panel.
        mLsiSwitch.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mLsiSwitch.toggleExtraView(mView);
            }
        });
        
        mSpSwitch.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int position, String name, Object value) {
                // Without a loaded bean, nothing is changed or sent; only the label and panel
                // below are updated.
                if (mFishEyeBean != null) {
                    switch (position) {    
                        // Open mode (work mode 1). The bar is set from the bean before
                        // hideViewLayout copies it back, so a stored duty of 0 is sent as 1.
                        case 0:
                            mFishEyeBean.setWorkMode(1);
                            mChangeLight.setProgress(mFishEyeBean.getDuty());
                            mShowControlLight.setVisibility(View.VISIBLE);
                            hideViewLayout();
                            sendData();
                            break;
                            
                        // Close mode (work mode 2). The brightness row is hidden and removed from
                        // the item's visible views.
                        case 1:
                            mFishEyeBean.setWorkMode(2);
                            mShowControlLight.setVisibility(View.GONE);
                            mLsiSwitch.removeViewVisible(mShowControlLight);
                            hideViewLayout();
                            sendData();
                            break;
                            
                        // The labels are filled before the mode is sent. Later edits from the
                        // label text in onButtonClick and onClick depend on this "HH:MM" content.
                        // This case changes nothing when LightOnSec is absent.
                        case 2:
                            if (mFishEyeBean.LightOnSec == null) {
                                break;
                            }
                            showViewLayout();
                            mTimingSwitch.setBtnValue(mFishEyeBean.LightOnSec.getEnable());
                            String openTime = ParseTimeUtil.parseTime(mFishEyeBean.LightOnSec.getSHour(),
                                    mFishEyeBean.LightOnSec.getSMinute());
                            String closeTime = ParseTimeUtil.parseTime(mFishEyeBean.LightOnSec.getEHour(),
                                    mFishEyeBean.LightOnSec.getEMinute());
                            mOpenTime.setText(openTime);
                            mCloseTime.setText(closeTime);  
                            // The mode is changed only after the labels hold the bean's times.
                            mFishEyeBean.setWorkMode(0);
                            sendData();
                            break;
                        default:
                            break;
                    }
                }
                mLsiSwitch.setRightText(name);
                // Runs for every pick, even one that changed nothing because the bean was missing.
                mLsiSwitch.toggleExtraView(true,mView);
            }
        });
	}

    /**
     * Acts only after a touch-down has armed the flag. The flag is cleared after one send, so the
     * next programmatic selection is ignored. If Camera.Param has not loaded, a toast is shown and
     * the flag stays armed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(!isSpinnerIsTouched) return ;
        switch (parent.getId()) {
            case R.id.setting_expert_color:
                if (null != mCameraParamBean) {
                    mStateChangeListener.showWaitDialog();
                    String[] vals = new String[] {"0x0", "0x1", "0x2"};
                    mCameraParamBean.DayNightColor = vals[position];
                    // Sends the updated Camera.Param using index 0 of its full name and the
                    // current channel from DataCenter.
                    FunSDK.DevSetConfigByJson(mUserId, devId, "Camera.Param",
                            HandleConfigData.getSendData(
                                    HandleConfigData.getFullName("Camera.Param", 0), "0x01",
                                    mCameraParamBean),
                            DataCenter.getInstance().getCurChnId(), 8000, 0);
                    isSpinnerIsTouched = false;
                } else {
                    ToastUtils.showShort(mContext.getApplicationContext(),"数据异常");
                }
                break;
            default:
                break;
        }
    }
	
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    
    /**
     * Every edit path ends here, and the whole mFishEyeBean is posted as Camera.FishEye.
     */
    @Override
    protected void sendData() {
        super.sendData();
        FunSDK.DevSetConfigByJson(mUserId, devId, "Camera.FishEye",
                HandleConfigData.getSendData("Camera.FishEye", "0x01", mFishEyeBean),
                -1, 8000, 0);
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Brightness is saved only when the picker's text matches the translated "open" or "timing"
     * label. In close mode, moving the bar sends nothing. A release at 0 sends duty 1.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mFishEyeBean != null) { 
            String curSwitch = mLsiSwitch.getRightText();
            if (StringUtils.contrast(curSwitch, FunSDK.TS("open"))){
                mFishEyeBean.setDuty(mChangeLight.getProgress() == 0 ? 1 : mChangeLight.getProgress());
                sendData();
            }else if (StringUtils.contrast(curSwitch,FunSDK.TS("timing"))){
                mFishEyeBean.setDuty(mChangeLight.getProgress() == 0 ? 1 : mChangeLight.getProgress());
                sendData();
            }
        } 
    }

    /**
     * Only ACTION_DOWN arms the color spinner's flag. Returning false leaves the touch to the
     * spinner, so it still opens as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        switch (v.getId()){
            case R.id.setting_expert_color:
                isSpinnerIsTouched = true;
                break;
            default:
                break;
        }

        return false;
    }
}
