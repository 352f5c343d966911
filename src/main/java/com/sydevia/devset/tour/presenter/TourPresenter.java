/*
 * Presenter for a camera's pan-tilt tour screen: it turns view actions into preset and tour
 * commands on a TourDataSource, and reads or saves detect-track and human-detection settings
 * through a ConfigManager. Each data-source command reports back through a SimpleTourCallback,
 * which updates the view only while tourView.isActive(); all errors go to handleCommonError.
 * Results from ConfigManager arrive in onSuccess and onResult instead, matched by config name.
 * getDetectTrack must deliver a DetectTrackBean before the switch, sensitivity or watch-time
 * setters have any effect. Call removeAllCallback when the screen goes away so neither source
 * keeps calling this presenter.
 */
package com.sydevia.devset.tour.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.OPPTZControlBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.lib.sdk.bean.tour.TourBean;
import com.lib.sdk.bean.tour.TourState;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;
import com.sydevia.devset.tour.listener.TourContract;
import com.sydevia.devset.tour.listener.TourDataSource;
import com.sydevia.devset.tour.model.TourRepository;
import com.sydevia.manager.ConfigManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.xinterface.OnConfigViewExListener;

import java.util.List;

public class TourPresenter implements TourContract.ITourPresenter,
		OnConfigViewExListener {

	private String devId;
	private int chnId;
	private boolean isMoreChnDev;
	private TourContract.ITourView tourView;
	private Context context;
	private TourDataSource dataSource;
	private ConfigManager configManager;
	private DevAbilityManager devAbilityManager;
	private final static int WATCH_PRESET = 100;//守望点认为是隐藏的巡航点，值为100的预置点

	private TourState mCurrentTourState = TourState.IDLE;// 当前巡航状态

	public TourPresenter(Context _Context, TourContract.ITourView _TourView,
			String _DevId) {
		context = _Context;
		tourView = _TourView;
		devId = _DevId;

		dataSource = new TourRepository();
		// Registers this presenter as the listener under its class name, so ConfigManager results
		// come back through onSuccess, onResult and onFailed.
		configManager = ConfigManager.getInstance(context, getClass().getName(), devId, this);
		SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
		if(devInfo!=null && devInfo.getChnCount()>1){
			isMoreChnDev = true;
		}
	}

	@Override
	public void addTour(final int preset, final int tour, final int seq) {
		tourView.showLoading(false, FunSDK.TS("Waiting2"));
		dataSource.controlPreset(devId, chnId, "SetPreset", 0, preset,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						dataSource.controlTour(devId, chnId, "AddTour",
								preset, tour, seq, new SimpleTourCallback() {
									@Override
									public void onSuccess(Object result) {
										if (tourView.isActive()) {
											tourView.hideLoading();
											tourView.onTourAdded(preset);
										}
									}
								});
					}
				});
	}
	
	@Override
	public void addWatchPreset() {
		OPPTZControlBean bean = new OPPTZControlBean();
		bean.Command = "SetPreset";
		bean.Parameter.Channel = chnId;
		bean.Parameter.Preset = WATCH_PRESET;
		bean.Parameter.PresetName = FunSDK.TS("preset")+WATCH_PRESET;
		configManager.sendCmd(getClass().getName(), "SetPreset",
						1400, HandleConfigData.getSendData(
								"OPPTZControl", "0x08",
								bean), null, true);
	}

	@Override
	public void clearTour(int id) {
		tourView.showLoading(true, FunSDK.TS("Waiting2"));
		dataSource.controlTour(devId, chnId, "ClearTour", 0, id,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						if (tourView.isActive()) {
							tourView.hideLoading();
							tourView.onTourCleared();
						}
					}
				});
	}

	@Override
	public void deleteTour(final int point, final int tour) {
		tourView.showLoading(true, FunSDK.TS("Waiting2"));
		dataSource.controlPreset(devId, chnId, "ClearPreset", 0, point,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						dataSource.controlTour(devId, chnId, "DeleteTour",
								point, tour, new SimpleTourCallback() {
									@Override
									public void onSuccess(Object result) {
										if (tourView.isActive()) {
											tourView.hideLoading();
											tourView.onTourDeleted(point);
										}
									}
								});
					}
				});
	}

	@Override
	public void getDetectHuman() {
    	configManager.updateConfig(getClass().getName(), "Detect.HumanDetection", chnId, HumanDetectionBean.class, true, false);
	}

	@Override
	public void getDetectTrack() {
		if(isMoreChnDev){
			configManager.updateConfig(getClass().getName(), "bypass@Detect.DetectTrack", chnId, DetectTrackBean.class, true, false);
		}else{
			configManager.updateConfig(getClass().getName(), "Detect.DetectTrack", -1, DetectTrackBean.class, true, false);
		}
	}

	@Override
	public void getTour() {
		tourView.showLoading(true, FunSDK.TS("request_data"));
		dataSource.getTour(devId, chnId,
				new SimpleTourCallback<List<PTZTourBean>>() {
					@Override
					public void onSuccess(List<PTZTourBean> result) {
						if (tourView.isActive()) {
							if (result != null
									&& result.get(0).Tour.size() > 3) {
								clearTour(result.get(0).Id);
							} else if (result != null
									&& !isSorted(result.get(0).Tour)) {
								clearTour(result.get(0).Id);
							} else {
								tourView.hideLoading();
								tourView.onLoadTours(result == null ? null
										: result.get(0));
							}
						}
					}
				});
	}

	@Override
	public boolean isDetectHumanEnable() {
		try {
			HumanDetectionBean bean = (HumanDetectionBean) configManager
					.getConfig("Detect.HumanDetection");
			if (bean == null) {
				return false;
			}
			return bean.isEnable();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onConfigViewDestroy() {

	}

	@Override
	public void onConfigViewReStart() {

	}

	@Override
	public void onConfigViewStop() {

	}

	@Override
	public void onFailed(String arg0, int arg1) {
		// Only logs. Config failures reach the view through onResult.
		Log.d("TourPresenter", "onFailed: 111");
	}

	@Override
	public void onResult(Message msg, MsgContent ex) {
		if (msg == null || ex == null) {
			return;// TODO 未区分来源，可能只需要将来源信息传回，进一步做区分
		}
		if(StringUtils.contrast(ex.str, "Detect.DetectTrack")
				|| StringUtils.contrast(ex.str, "bypass@Detect.DetectTrack")
				|| StringUtils.contrast(ex.str, "SetPreset")){
			if(msg.arg1<0){
				if (tourView.isActive()) {
					tourView.hideLoading();
					tourView.onFailed(msg, ex, "");
				}
			}
			return;
		}
	}

	@Override
	public void onSuccess(String jsonName, int what) {
		if (what == 0) {
			if (StringUtils.contrast("Detect.DetectTrack",
					jsonName) || StringUtils.contrast("bypass@Detect.DetectTrack",
							jsonName)) {
				Object config = configManager.getConfig(jsonName);
				if (config instanceof DetectTrackBean) {
					detectTrackBean = (DetectTrackBean) config;
					if (tourView.isActive()) {
						tourView.onUpdateDetectTrack(detectTrackBean);
					}
				}
			}
		}else if(what ==2){
			if(StringUtils.contrast(jsonName,"SetPreset")){
				if (tourView.isActive()) {
					tourView.onAddWatchPreset(true);
				}
			}
		}
	}

	@Override
	public void removeAllCallback() {
		if (configManager != null) {
			configManager.removeListener(getClass().getName());
		}
		dataSource.removeAllCallback();
	}

	@Override
	public void resetTour(final int preset, final int tour) {
		tourView.showLoading(true, FunSDK.TS("Waiting2"));
		dataSource.controlPreset(devId, chnId, "SetPreset", 0, preset,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						if (tourView.isActive()) {
							tourView.hideLoading();
							tourView.onTourReseted(preset);
						}
					}
				});
	}

	@Override
	public void setDevId(String devId, int chnId) {
		if (!StringUtils.isStringNULL(devId)) {
			this.devId = devId;
		}
		this.chnId = chnId;
		configManager = ConfigManager.getInstance(context, getClass().getName(),
				devId, this);
	}
    
	@Override
	public void setTourState(TourState mCurrentTourState) {
		// Stored for the view only; no command in this presenter reads or changes it.
		this.mCurrentTourState = mCurrentTourState;
	}
      
	@Override
	public TourState getTourState() {
		return mCurrentTourState;
	}

	@Override
	public void setView(TourContract.ITourView view) {
		tourView = view;
	}
	
	@Override
    public boolean isSupportDetectTrackWatchPoint() {
		if(devAbilityManager!=null){
			boolean bAbility = devAbilityManager.isDevAbilitySupport(devId, chnId,
					"OtherFunction/SupportSetDetectTrackWatchPoint") ;
			boolean bAbilityMajr = devAbilityManager.isDevAbilitySupport(devId, chnId,
					"OtherFunction/SupportDetectTrack") ;
			
			return DataCenter.getInstance().hasPermissionModifyConfig(devId) 
					&& bAbilityMajr
					&& bAbility;
		}else{
			 	boolean bAbility = FunSDK.GetDevAbility(devId, "OtherFunction/SupportSetDetectTrackWatchPoint") > 0 ? true : false;
				boolean bAbilityMajr = FunSDK.GetDevAbility(devId, "OtherFunction/SupportDetectTrack") > 0 ? true : false;
				return bAbilityMajr
						&& bAbility;
		}
	}

	@Override
	public void showConfigViewLoading() {
		tourView.showLoading(true, null);
	}

	@Override
	public void start360Tour() {
		tourView.showLoading(true, FunSDK.TS("Waiting2"));
		dataSource.controlPreset(devId, chnId, "GotoPreset", 0, 99,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						if (tourView.isActive()) {
							tourView.hideLoading();
							tourView.onTour360Started();
						}
					}
				});
	}

	@Override
	public void stop360Tour() {

	}

	@Override
	public void startTour(int id) {
		tourView.showLoading(true, FunSDK.TS("Waiting2"));
		dataSource.controlTour(devId, chnId, "StartTour", 0, id,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						if (tourView.isActive()) {
							tourView.hideLoading();
							tourView.onTourStarted();
						}
					}
				});
		dataSource.registerTourEnd(new SimpleTourCallback() {
			@Override
			public void onSuccess(Object result) {
				if (tourView.isActive()) {
					tourView.onTourStoped();
				}
			}
		});
	}

	@Override
	public void stopTour() {
		tourView.showLoading(true, FunSDK.TS("Waiting2"));
		dataSource.controlTour(devId, chnId, "StopTour", 0, 0,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						if (tourView.isActive()) {
							tourView.hideLoading();
							tourView.onTourStoped();
						}
					}
				});
	}

	@Override
	public void turnPreset(int point) {
		tourView.showLoading(true, FunSDK.TS("Waiting2"));
		dataSource.controlPreset(devId, chnId, "GotoPreset", 0, point,
				new SimpleTourCallback() {
					@Override
					public void onSuccess(Object result) {
						if (tourView.isActive()) {
							tourView.hideLoading();
						}
					}
				});
	}

	/**
	 * Subclasses implement only onSuccess, so every data-source error in this presenter is handled
	 * the same way.
	 */
	private abstract class SimpleTourCallback<T> implements
           TourDataSource.TourCallback<T> {

		@Override
		public void onError(Message msg, MsgContent ex, String errMsg) {
			handleCommonError(msg, ex, errMsg);
		}
	}

	private void handleCommonError(Message msg, MsgContent ex, String errMsg) {
		// Skipped when the view is inactive, so a closed screen is not touched.
		if (tourView.isActive()) {
			tourView.hideLoading();
			tourView.onFailed(msg, ex, errMsg);
		}
	}

	/**
	 * Checks that ids never decrease; equal neighbours pass and an empty list returns true.
	 * Example: 2, 5, 5, 7 gives true, while 4, 2 returns false at the second item.
	 */
	private boolean isSorted(List<TourBean> list) {
		int current = 0;
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				current = list.get(0).Id;
			} else {
				if (current > list.get(i).Id) {
					return false;
				}
				current = list.get(i).Id;
			}
		}
		return true;
	}

	// 侦测跟踪配置保存对象
	private DetectTrackBean detectTrackBean;

	/*****************************************************
	 * 开关、灵敏度、返回时间保存相关
	 *****************************************************/

	@Override
	public void setDetectTrackSwitch(int switchStatus) {
		// Does nothing until onSuccess has cached a DetectTrackBean. It changes the cached bean,
		// then saves under the same name and channel choice used by getDetectTrack.
		if (detectTrackBean != null) {
			detectTrackBean.setEnable(switchStatus);
			if(isMoreChnDev){
				configManager.saveConfig(getClass().getName(), "bypass@Detect.DetectTrack", chnId, true);
			}else{
				configManager.saveConfig(getClass().getName(), "Detect.DetectTrack", -1, true);
			}
		}
	}

	@Override
	public void setSensitivity(int sensitive) {
		// Same cached-bean and save pattern as setDetectTrackSwitch, applied to sensitivity.
		if (detectTrackBean != null) {
			detectTrackBean.setSensitivity(sensitive);
			if(isMoreChnDev){
				configManager.saveConfig(getClass().getName(), "bypass@Detect.DetectTrack", chnId, true);
			}else{
				configManager.saveConfig(getClass().getName(), "Detect.DetectTrack", -1, true);
			}
		}
	}

	@Override
	public void setWatchTime(int returnTime) {
		// Same pattern again, applied to the return time.
		if (detectTrackBean != null) {
			detectTrackBean.setReturnTime(returnTime);
			if(isMoreChnDev){
				configManager.saveConfig(getClass().getName(), "bypass@Detect.DetectTrack", chnId, true);
			}else{
				configManager.saveConfig(getClass().getName(), "Detect.DetectTrack", -1, true);
			}
		}
	}

	@Override
	public void setDevAbilityManager(DevAbilityManager mDevAbilityDev) {
		this.devAbilityManager = mDevAbilityDev;
	}

	@Override
	public void hideConfigViewLoading() {
		// Called through OnConfigViewExListener, so ConfigManager's loading state is shown on the
		// same view indicator as the tour commands.
		tourView.hideLoading();
	}
}
