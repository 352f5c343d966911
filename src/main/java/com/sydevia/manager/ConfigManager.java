/*
 * Keeps one shared cache of device configurations, sends get, set and command requests through
 * FunSDK, and binds parsed results to registered ConfigView objects by reflection. A request first
 * stores the expected Class in mConfigMap under the config name. OnFunSDKResult routes the reply
 * by message code to dealWithData, which parses the JSON into that class, caches the object,
 * indexes its fields in mFields and pushes field values into the matching views. Saving runs the
 * reverse path: view values are written back into the cached object's fields, which is then
 * serialized and sent. Listeners are told of success or failure, and a failed get or command drops
 * that config with its fields and views; changing the device id clears all three caches.
 */
package com.sydevia.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.annotation.JSONField;
import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.utils.LogUtils;
import com.sydevia.data.ConfigView;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.utils.FieldUtils;
import com.sydevia.xinterface.OnConfigViewExListener;
import com.sydevia.xinterface.OnConfigViewListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also the FunSDK result receiver: the constructor passes this instance to FunSDK.GetId, and
 * replies arrive in OnFunSDKResult.
 */
public class ConfigManager implements IFunSDKResult {

	/**
	 * Type codes passed to listeners through onSuccess and onFailed; a failure of any type except
	 * CONFIG_TYPE_SET also removes the cached config in triggeredListener.
	 */
	public static final int CONFIG_TYPE_GET = 0;
	public static final int CONFIG_TYPE_SET = 1;
	public static final int CONFIG_TYPE_CMD = 2;
	public static final String TAG = "ConfigManager";

	/**
	 * Static, so shared by every caller of getInstance; the device id and user id are passed to
	 * every FunSDK request, and listeners are keyed by page name.
	 */
	private static String mDevId;
	private static HashMap<String, OnConfigViewListener> mListeners;
	private static int mUserId;
	private static ConfigManager mInstance;

	/**
	 * Config name mapped to either the Class a pending reply should be parsed into, the parsed
	 * object, or an ArrayList of parsed items; getConfig(String) hides the Class case by returning
	 * null.
	 */
	private HashMap<String, Object> mConfigMap = new HashMap<String, Object>();
	/**
	 * View key, built as getKey() plus getId(), mapped to its view; keys beginning with a config
	 * name and a colon belong to that config.
	 */
	private HashMap<Object, ConfigView> mViewMap = new HashMap<Object, ConfigView>();
	/**
	 * Filled by FieldUtils.getFields with the prefix config name plus colon, and read through
	 * ConfigView.getClassName() to find the object whose field a view shows.
	 */
	private HashMap<String, Object> mFields = new HashMap<String, Object>();
	/**
	 * Name of the page whose listener gets an extra hideConfigViewLoading call; set only by
	 * setClassName, not by getInstance.
	 */
	private String className;
	private Context mContext;
	private boolean isMoreChnDev;
	/**
	 * Set through setOnRepeatSendMsgListener and cleared by setClassName and setContext, so it
	 * must be set after them; password dialogs open only while it is non-null.
	 */
	private PwdErrorManager.OnRepeatSendMsgListener mOnRepeatSendMsgListener;

	private ConfigManager() {
		mListeners = new HashMap<String, OnConfigViewListener>();
		// GetId gets the current id, zero on first construction, plus this object as receiver;
		// mListeners is recreated, so listeners of any earlier instance are dropped.
		mUserId = FunSDK.GetId(mUserId, this);
	}

	// 绑定配置标签对应的控件
	private void bindConfigToView(String key) {
		// Matches by prefix, so config "A" binds keys such as "A:3" but not "AB:3"; non-String
		// keys are skipped.
		for (Map.Entry<Object, ConfigView> entry : mViewMap.entrySet()) {
			Object k = entry.getKey();
			if (k instanceof String) {
				String s = (String) k;
				if (s.startsWith(key + ":")) {
					bindConfigToView(key, entry.getValue());
				}
			}
		}
	}

	/**
	 * Pushes one cached value into a view. Views with id -1 only have their getter called with the
	 * cached config. Views without a field name take the getter's return value. Views with a field
	 * name read that field by reflection from the object found in mFields; ability views turn the
	 * value into visibility and stop there. A missing field or an illegal access or argument
	 * disables the view.
	 */
	private void bindConfigToView(String key, ConfigView configView) {
		if (configView == null) {
			return;
		}

		if (configView.getId() == -1) {
			getGetMethodResult(configView, mConfigMap.get(key));
			return;
		}

		try {
			Object fieldOwner = mFields.get(configView.getClassName());
			// No indexed object for the view's class name, as before the config is parsed or after
			// it is removed, so the view is disabled.
			if (fieldOwner == null) {
				configView.setEnable(false);
				return;
			}

			try {
				if (configView.getFieldName() == null) {
					Object value = mConfigMap.get(key);
					value = getGetMethodResult(configView, value);
					if (value != null) {
						configView.setValue(value);
					}
				} else {

					Field field = fieldOwner.getClass().getDeclaredField(
							configView.getFieldName());
					field.setAccessible(true);

					// Passes only when the modifiers are exactly PUBLIC, so a public static or
					// public final field fails unless it carries a JSONField annotation; failing
					// fields disable the view.
					if (field.getModifiers() == Modifier.PUBLIC
							|| field.getAnnotation(JSONField.class) != null) {
						Object value = field.get(fieldOwner);
						if (configView.isAbility()) { // 是否是能力集
							// A Boolean gives visibility directly and an Integer is visible when
							// non-zero; other types leave visibility unchanged.
							if (value instanceof Boolean) {
								configView.setVisible(Boolean.valueOf(value
										.toString()));
							} else if (value instanceof Integer) {
								configView.setVisible(!((Integer) value)
										.equals(0));
							}
							return;
						}
						if (value instanceof String) {
							String text = (String) value;
							// Strings starting with 0x are replaced by the result of
							// G.getIntFromHex; null or empty text is left alone.
							if (!StringUtils.isStringNULL(text)
									&& text.startsWith("0x")) {
								value = G.getIntFromHex(text);
							}
						}

						// The getter receives the whole cached config and the field value and may
						// return a replacement; a null return keeps the field value.
						Object result = getGetMethodResult(configView, mConfigMap.get(key), value);
						if (result != null) {
							value = result;
						}

						// Hidden views keep their previous value.
						if (configView.isVisible()) {
							configView.setValue(value);
						}
						return;
					} else {
						configView.setEnable(false);
					}
				}
			} catch (NoSuchFieldException e2) {
				e2.printStackTrace();
				configView.setEnable(false);
			}
		} catch (IllegalAccessException ee1) {
			ee1.printStackTrace();
			configView.setEnable(false);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			configView.setEnable(false);
		}
	}

	/**
	 * Rebinds every String-keyed view using the text before the first colon as config name, so
	 * "A:3" binds with config "A", then hides the loading view of the className page.
	 */
	private void bindConfigToViewAll() {
		for (Map.Entry<Object, ConfigView> entry : mViewMap.entrySet()) {
			Object key = entry.getKey();
			if (key instanceof String) {
				String[] strs = ((String) key).split(":");
				if (strs.length > 0) {
					bindConfigToView(strs[0], entry.getValue());
				}
			}
		}

		if (className != null && mListeners.containsKey(className)) {
			mListeners.get(className).hideConfigViewLoading();
		}
	}

	/**
	 * Parses reply JSON into the type expected for key and caches it, returning true only when
	 * parsing succeeded. The type comes from the cached value: a Class is used directly, a
	 * non-empty list gives its first element's class, and any other object, including an empty
	 * list, gives its own class, so a repeated fetch reparses into the same type. Each path ends
	 * in triggeredListener.
	 */
	private boolean dealWithData(Message msg, MsgContent msgContent,
            String result, String key, int type, boolean needResult) {
		try {
			if (mConfigMap.containsKey(key)) {
				Object value = mConfigMap.get(key);
				// A name registered with a null class is reported as success without parsing.
				if(value == null) {
					triggeredListener(msg, msgContent, key, true, type, needResult);
					return false;
				}
				boolean isSuccess;
				HandleConfigData data = new HandleConfigData();
				if (value instanceof Class) {
					isSuccess = data.getDataObj(result, (Class<?>) value);
				} else if (value instanceof ArrayList) {
					if (((ArrayList) value).size() > 0) {
						isSuccess = data.getDataObj(result, ((ArrayList) value).get(0).getClass());
					} else {
						isSuccess = data.getDataObj(result, value.getClass());
					}
				} else {
					isSuccess = data.getDataObj(result, value.getClass());
				}

				if (isSuccess) {
					Object config = data.getObj();
					// Non-empty lists replace the cache. For an empty result, a cached non-empty
					// list is swapped for its element class so the next reply can still parse into
					// it, a cached empty list is replaced, and a cached Class placeholder is kept.
					if(config instanceof ArrayList){
						if(((ArrayList)config).size()>0){
							mConfigMap.put(key, config);
						}else{
							if(value instanceof ArrayList&&((ArrayList)config).size()==0){
								if(((ArrayList)value).size()>0){
									mConfigMap.put(key, ((ArrayList)value).get(0).getClass());
								}else{
									mConfigMap.put(key, config);
								}
							}
						}
					}else {
						mConfigMap.put(key, config);
					}
					// Indexes the new object's fields under key plus colon before binding, since
					// bindConfigToView finds field owners in mFields.
					FieldUtils.getFields(mFields, config.getClass(), config, key + ":");

					bindConfigToView(key);

					triggeredListener(msg, msgContent, key, true, type, needResult);
					return true;
				} else {
					triggeredListener(msg, msgContent, key, false, type, needResult);
					return false;
				}
			} else {

				// A reply for a name that was never registered is reported as success without
				// being parsed or cached.
				triggeredListener(msg, msgContent, key, true, type, needResult);
			}
		} catch (Exception e) {
			// Any runtime error in parsing or binding is reported as failure, which for get and
			// command replies also removes the config.
			e.printStackTrace();
			triggeredListener(msg, msgContent, key, false, type, needResult);
		}
		return false;
	}

	/**
	 * Calls the view's optional getter on its instance object with the given arguments; a missing
	 * getter or a reflective error yields null, which callers treat as no override.
	 */
	private Object getGetMethodResult(ConfigView configView, Object... args) {
		Object result = null;
		Method methodGet = configView.getGetMethod();
		if (methodGet != null) {
			try {
				methodGet.setAccessible(true);
				result = methodGet.invoke(configView.getInstanceObj(), args);
			} catch (IllegalAccessException ee) {
				ee.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Lazily creates the single instance. Each call replaces the context, which also clears the
	 * repeat-send listener, switches device when devId is non-empty, and registers listener under
	 * className.
	 */
	public static ConfigManager getInstance(Context context, String className,
											String devId, OnConfigViewListener listener) {
		if (mInstance == null) {
			mInstance = new ConfigManager();
		}

		mInstance.setContext(context);

		if (!StringUtils.isStringNULL(devId)) {
			mInstance.setDevId(devId);
		}

		if (listener != null) {
			mListeners.put(className, listener);
		}
		return mInstance;
	}

	/**
	 * Same as the other overload; the extended listener additionally receives the raw message in
	 * triggeredListener.
	 */
	public static ConfigManager getInstance(Context context, String className,
											String devId, OnConfigViewExListener listener) {
		if (mInstance == null) {
			mInstance = new ConfigManager();
		}

		mInstance.setContext(context);

		if (!StringUtils.isStringNULL(devId)) {
			mInstance.setDevId(devId);
		}

		if (listener != null) {
			mListeners.put(className, listener);
		}
		return mInstance;
	}

	/**
	 * Mirror of getGetMethodResult for the view's setter; in saveValue a non-null return replaces
	 * the value written to the field.
	 */
	private Object getSetMethodResult(ConfigView configView, Object... args) {
		Object result = null;
		Method methodSet = configView.getSetMethod();
		if (methodSet != null) {
			try {
				methodSet.setAccessible(true);
				result = methodSet.invoke(configView.getInstanceObj(), args);
			} catch (IllegalAccessException ee) {
				ee.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Writes every view back into its config, taking the config name from before the first colon;
	 * Integer keys are skipped and any other key is cast to String.
	 */
	private void saveAllValue() {
		for (Map.Entry<Object, ConfigView> entry : mViewMap.entrySet()) {
			Object key = entry.getKey();
			if (key instanceof Integer) {
				continue;
			}

			String[] strs = ((String)key).split(":");
			if (strs.length > 0) {
				saveValue(strs[0], entry.getValue());
			}
		}
	}

	/**
	 * Writes back only the views whose key starts with key plus a colon.
	 */
	private void saveValue(String key) {
		for (Map.Entry<Object, ConfigView> entry : mViewMap.entrySet()) {
			Object k = entry.getKey();
			if (k instanceof String) {
				String s = (String) k;
				if (s.startsWith(key + ":")) {
					saveValue(key, entry.getValue());
				}
			}
		}
	}

	/**
	 * Copies one view's value into the cached config object, returning true when a setter was the
	 * whole job or a field was written. Views with id -1 or without a field name only have their
	 * setter invoked. Otherwise the setter may replace the value, which is converted to the
	 * field's type and stored by reflection, but only while the view is visible.
	 */
	private boolean saveValue(String key, ConfigView configView) {
		if (configView == null) {
			return false;
		}
		if (configView.getId() == -1) {
			getSetMethodResult(configView, mConfigMap.get(key));
			return true;
		}
		try {
			Object fieldOwner = mFields.get(configView.getClassName());
			if (fieldOwner == null) {
				return false;
			}
			try {
				Object value = configView.getValue();
				if (configView.getFieldName() == null) {
					if (value == null) {
						getSetMethodResult(configView, mConfigMap.get(key));
					} else {
						getSetMethodResult(configView, mConfigMap.get(key), value);
					}
					return true;
				} else {
					Object result = getSetMethodResult(configView, mConfigMap.get(key), value);
					if (result != null) {
						value = result;
					}

					Field field = fieldOwner.getClass().getDeclaredField(configView.getFieldName());
					field.setAccessible(true);
					Object ob = null;

					// For an int field "12" becomes 12 and true becomes 1; a non-numeric string
					// makes Integer.valueOf throw NumberFormatException, a subclass of
					// IllegalArgumentException, so the catch below returns false.
					if (field.getType() == int.class) {
						if (value instanceof String) {
							ob = Integer.valueOf((String) value);
						} else if (value instanceof Boolean) {
							ob = ((Boolean) value ? 1 : 0);
						} else {
							ob = value;
						}

					}
					else if (field.getGenericType().toString()
							.contains("java.lang.String")) {
						// Integers headed for a String field go through G.getHexFromInt; anything
						// else is concatenated with an empty string, so null becomes the text
						// "null".
						if (value instanceof Integer) {
							ob = G.getHexFromInt((Integer) value);
						} else {
							ob = value + "";
						}
					}

					else if (field.getType() == boolean.class) {
						// 1 maps to true and any other Integer to false; strings are compared with
						// "true" by StringUtils.contrast; other types leave ob null and nothing is
						// written.
						if (value instanceof Integer) {
							ob = ((Integer) value).equals(1);
						} else if (value instanceof String) {
							ob = StringUtils.contrast((String) value, "true");
						}
					}

					// Returns false when no conversion applied or the view is hidden.
					if (ob != null) {
						if(configView.isVisible()){
							field.set(fieldOwner, ob);
							return true;
						}
					}
					return false;
				}
			} catch (NoSuchFieldException e2) {
				e2.printStackTrace();
				return false;
			}
		} catch (IllegalAccessException ee1) {
			ee1.printStackTrace();
			return false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reports one outcome to every non-null listener, hiding each one's loading view when
	 * isNeedWaitDlg is set. msg and msgContent are null when the outcome comes from local JSON or
	 * the cache. A failed get or command first removes the config with its fields and views; a
	 * failed set keeps the cached object.
	 */
	private void triggeredListener(Message msg, MsgContent msgContent,
            String key, boolean isSuccess, int type,
            boolean isNeedWaitDlg) {
		if (!isSuccess && type != CONFIG_TYPE_SET) {
			removeConfig(key);
		}
		if (mListeners.size() > 0) {
			for (Map.Entry<String, OnConfigViewListener> entry : mListeners.entrySet()) {
				OnConfigViewListener listener = entry.getValue();
				if (listener != null) {

					if (isSuccess) {
						listener.onSuccess(key, type);
					} else {
						listener.onFailed(key, type);
					}

					if (isNeedWaitDlg) {
						listener.hideConfigViewLoading();
					}

					if (listener instanceof OnConfigViewExListener) {
						((OnConfigViewExListener) listener).onResult(msg,
								msgContent);
					}
				}
			}
		}

		// The className page is hidden once more here; it is only found if it was registered under
		// that same name.
		if (isNeedWaitDlg) {
			if (className != null && mListeners.containsKey(className)) {
				mListeners.get(className).hideConfigViewLoading();
			}
		}
	}

	/**
	 * Decodes request flags from seq: zero or more means the loading view should be hidden, and
	 * after Math.abs bit 0x10 suppresses the default error popup. Example: updateConfig with
	 * isNeedWaitDlg true and isNeedWaitDlgSow false sends 0 | 0x10 = 16, so loading is hidden and
	 * errors stay quiet. With isNeedWaitDlg false the seq is -1 | 0x10 = -1, and abs gives 1,
	 * whose bit 0x10 is clear. Returns 0 in every case.
	 */
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		boolean isNeedWaitDlg;
		if (msgContent.seq >= 0) {
			isNeedWaitDlg = true;
		} else {
			isNeedWaitDlg = false;
		}
		msgContent.seq = Math.abs(msgContent.seq);
		switch (msg.what) {
			// Replies tagged CONFIG_TYPE_CMD: a negative arg1 fails, a payload is parsed through
			// dealWithData, and an empty payload counts as success.
			case 5131: {
				if (msg.arg1 < 0) {
					triggeredListener(msg, msgContent, msgContent.str, false,
							CONFIG_TYPE_CMD, isNeedWaitDlg);
				} else {
					if(msgContent.pData != null){
						dealWithData(msg, msgContent,
								G.ToString(msgContent.pData), msgContent.str,
								CONFIG_TYPE_CMD, isNeedWaitDlg);
					}else{
						triggeredListener(msg, msgContent, msgContent.str, true,
								CONFIG_TYPE_CMD, isNeedWaitDlg);
					}
				}
			}
				break;
			// Replies tagged CONFIG_TYPE_SET never parse a payload; a negative arg1 shows the
			// error through ErrorManager before reporting failure, and the className page's
			// loading view is hidden in both cases.
			case 5129: {
				if (msg.arg1 < 0) {
					if (className != null && mListeners.containsKey(className)) {
						mListeners.get(className).hideConfigViewLoading();
					}
					ErrorManager.Instance().ShowError(msg.what, msg.arg1,
							msgContent.str, false);
					triggeredListener(msg, msgContent, msgContent.str, false,
							CONFIG_TYPE_SET, isNeedWaitDlg);
				} else {
					if (className != null && mListeners.containsKey(className)) {
						mListeners.get(className).hideConfigViewLoading();
					}
					triggeredListener(msg, msgContent, msgContent.str, true,
							CONFIG_TYPE_SET, isNeedWaitDlg);
				}
			}
			break;
			// Replies tagged CONFIG_TYPE_GET; a success without payload is reported as failure,
			// which also drops the pending config.
			case 5128: {
				if (msg.arg1 < 0) {
					// For these two codes and for -11302 below, a password dialog opens only when
					// the stored context has the same class as the current activity and a
					// repeat-send listener is set; exceptions from the lookup are printed. These
					// branches break before triggeredListener, so listeners get no failure and the
					// config stays cached.
					if (msg.arg1 == -11301
							|| msg.arg1 == -11318) {
						try {
							if(StringUtils.contrast(mContext.getClass().getName(), BaseApplication.getInstance().getCurActive().getClass().getName())){
								if(mOnRepeatSendMsgListener != null){
									XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(), DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what, FunSDK.TS("input_device_psd"),
											2, true, mOnRepeatSendMsgListener, true);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						if (isNeedWaitDlg) {
							if (className != null
									&& mListeners.containsKey(className)) {
								mListeners.get(className)
										.hideConfigViewLoading();
							}
						}
						break;
					}else if(msg.arg1 == -11302){
						try {
							if(mContext != null && StringUtils.contrast(mContext.getClass().getName(), BaseApplication.getInstance().getCurActive().getClass().getName())){
								if(mOnRepeatSendMsgListener != null){
									XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(), DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what, FunSDK.TS("TR_Dlg_User_Exit_Title"),
											1, true, mOnRepeatSendMsgListener, true);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (isNeedWaitDlg) {
							if (className != null
									&& mListeners.containsKey(className)) {
								mListeners.get(className)
										.hideConfigViewLoading(); 
							}
						}
						break;
					}else if(msg.arg1 == -11406){
						// Only hides the loading view and, like the branches above, notifies no
						// listener.
						if (isNeedWaitDlg) {
							if (className != null
									&& mListeners.containsKey(className)) {
								mListeners.get(className)
										.hideConfigViewLoading();
							}
						}
						break;
					}
					
					if ((msgContent.seq & 0x10) != 0x10) { // 判断是否要弹出默认错误值
						// This code is only logged, never shown as a popup.
						if (msg.arg1 != -10005) {
							ErrorManager.Instance().ShowError(msg.what,
									msg.arg1, msgContent.str, false);
						} else {
							LogUtils.debugInfo(TAG, "msg.what:" + msg.what
									+ ",EE_DVR_SDK_TIMEOUT" + ",网络超时");
						}
					}
					triggeredListener(msg, msgContent, msgContent.str, false, 
							CONFIG_TYPE_GET, isNeedWaitDlg);
				}  else {
					if(msgContent.pData != null){
						dealWithData(msg, msgContent, G.ToString(msgContent.pData), msgContent.str,
								CONFIG_TYPE_GET, isNeedWaitDlg);
					}else{
						triggeredListener(msg, msgContent, msgContent.str, false,
								CONFIG_TYPE_GET, isNeedWaitDlg);
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Views with equal getKey() plus getId() replace each other; a new view is bound only on the
	 * next reply or updateConfigView for its config.
	 */
	public void addConfigView(ConfigView configView) {
		mViewMap.put(configView.getKey() + configView.getId(), configView);
	}

	/**
	 * Listeners live in the static map keyed by page name, replacing any earlier one under the
	 * same key; null is ignored.
	 */
	public void addListener(String key, OnConfigViewListener listener) {
		if (listener != null) {
			mListeners.put(key, listener);
		}
	}

	/**
	 * Drops every cache but keeps listeners; setDevId calls this when the device changes.
	 */
	public void clear() {
		mConfigMap.clear();
		mViewMap.clear();
		mFields.clear();
	}

	public void clearConfigView() {
		mViewMap.clear();
	}

	/**
	 * Collects matching keys first and removes them afterwards, because removing from a HashMap
	 * while iterating its entry set would throw ConcurrentModificationException. Views match by
	 * equals on their activity; a null activity removes nothing.
	 */
	public void clearConfigView(Activity activity) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<Object, ConfigView> entry : mViewMap.entrySet()) {
			ConfigView configView = entry.getValue();
			if (activity != null && activity.equals(configView.getActivity())) {
				list.add(entry.getKey());
			}
		}
		for (int i = 0; i < list.size(); i++) {
			if (mViewMap.containsKey(list.get(i))) {
				mViewMap.remove(list.get(i));
			}
		}
		list.clear();
	}

	/**
	 * Same two-pass removal, for keys starting with key plus a colon.
	 */
	public void clearConfigView(String key) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<Object, ConfigView> entry : mViewMap.entrySet()) {
			Object k = entry.getKey();
			if (k instanceof String) {
				String s = (String) k;
				if (s.startsWith(key + ":")) {
					list.add(k);
				}
			}
		}
		for (int i = 0; i < list.size(); i++) {
			if (mViewMap.containsKey(list.get(i))) {
				mViewMap.remove(list.get(i));
			}
		}
		list.clear();
	}

	/**
	 * Returns null both for unknown names and for names whose reply is not parsed yet, since those
	 * still hold the Class placeholder.
	 */
	public Object getConfig(String key) {
		Object config = null;
		if (mConfigMap.containsKey(key)) {
			config = mConfigMap.get(key);
			if (config instanceof Class) {
				return null;
			}
		}
		return config;
	}

	/**
	 * Returns the raw cached value, including a Class placeholder.
	 */
	public Object getConfig(String key, Class<?> cls) {
		Object config = null;
		if (mConfigMap.containsKey(key)) {
			config = mConfigMap.get(key);
		}
		return config;
	}

	public String getDevId() {
		return mDevId;
	}

	/**
	 * Takes a JSON snapshot of the cached config, writes the view values into it, and takes a
	 * second snapshot. The object is then rebuilt from the first snapshot and reindexed in
	 * mFields, so the cache returns to its earlier values; if that parse fails the config is
	 * removed. Returns StringUtils.contrast of the two snapshots, or false when nothing is cached.
	 */
	public boolean isNeedSave(String key) {
		Object config = mConfigMap.get(key);
		String name = HandleConfigData.getSendData(key, "0x01", config);
		if (config != null) {
			saveValue(key);
			String newValue = HandleConfigData.getSendData(key, "0x01",
					config);
			HandleConfigData data = new HandleConfigData();
			if (data.getDataObj(name, config.getClass())) {
				mConfigMap.put(key, data.getObj());
				FieldUtils.getFields(mFields, data.getObj().getClass(), data.getObj(), key + ":");
			} else {
				removeConfig(key);
			}
			return StringUtils.contrast(name, newValue);
		}
		return false;
	}

	/**
	 * Acts only on cached names: drops indexed fields and views with the prefix key plus colon,
	 * then the config itself; keys are collected first so no map is changed during its own
	 * iteration.
	 */
	public void removeConfig(String key) {
		if (mConfigMap.containsKey(key)) {
			List<String> list = new ArrayList<String>();
			for (Map.Entry<String, Object> entry : mFields.entrySet()) {
				String k = entry.getKey();
				if (k.startsWith(key + ":")) {
					list.add(k);
				}
			}

			for (int i = 0; i < list.size(); i++) {
				if (mFields.containsKey(list.get(i))) {
					mFields.remove(list.get(i));
				}
			}

			clearConfigView(key);

			mConfigMap.remove(key);
		}
	}

	public void removeListener(String key) {
		if (mListeners.containsKey(key)) {
			mListeners.remove(key);
		}
	}

	/**
	 * key selects the listener whose loading view is shown; config names the cached configuration.
	 * Writes view values into the cached object, serializes it under
	 * HandleConfigData.getFullName(config, chnId) and sends it with seq 0 or -1 from
	 * isNeedWaitDlg. Returns false only when nothing non-null is cached for config; a Class
	 * placeholder counts as cached.
	 */
	public boolean saveConfig(String key, String config, int chnId, boolean isNeedWaitDlg) {
		if (key != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		Object cachedConfig = mConfigMap.get(config);
		if (cachedConfig != null) {
			saveValue(config);
			String json = HandleConfigData.getSendData(HandleConfigData.getFullName(config, chnId), "0x01", cachedConfig);
			FunSDK.DevSetConfigByJson(mUserId, mDevId, config, json, chnId,
					8000, (isNeedWaitDlg ? 0 : -1));
			return true;
		}
		return false;
	}

	/**
	 * Defaults isShowAndHideLoading to true.
	 */
	public void sendCmd(String key, String command, int channelId, String json,
						Class<?> cls, int nTimeout, boolean isNeedWaitDlg) {
		sendCmd(key, command, channelId, json, cls, nTimeout, isNeedWaitDlg, true);
	}

	/**
	 * Registers cls under command, overwriting any cached object, so dealWithData parses a reply
	 * whose msgContent.str equals command. The sign of the last argument carries isNeedWaitDlg:
	 * with nTimeout 5000 it is 5000 or -5000, and OnFunSDKResult reads the sign before taking the
	 * absolute value.
	 */
	public void sendCmd(String key, String command, int channelId, String json,
                        Class<?> cls, int nTimeout, boolean isNeedWaitDlg,
                        boolean isShowAndHideLoading) {
		if (isShowAndHideLoading && key != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		mConfigMap.put(command, cls);

		FunSDK.DevCmdGeneral(mUserId, mDevId, channelId, command, -1, 8000,
				json != null ? json.getBytes() : null, -1, isNeedWaitDlg ? nTimeout
						: -nTimeout);
	}

	/**
	 * Same as above but with nOutTime in place of the fixed 8000.
	 */
	public void sendCmd(String key, String command, int channelId, String json,
                        Class<?> cls, int nTimeOut, boolean isNeedWaitDlg,
                        boolean isShowAndHideLoading, int nOutTime) {
		if (isShowAndHideLoading && key != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		mConfigMap.put(command, cls);
		FunSDK.DevCmdGeneral(mUserId, mDevId, channelId, command, -1, nOutTime,
				json != null ? json.getBytes() : null, -1, isNeedWaitDlg ? nTimeOut
						: -nTimeOut);
	}

	public void sendCmd(String key, String command, int channelId, String json,
                        Class<?> cls, boolean isNeedWaitDlg) {
		sendCmd(key, command, channelId, json, cls, isNeedWaitDlg, true);
	}

	/**
	 * Builds seq like updateConfig, so bit 0x10 only survives when isNeedWaitDlg is true; loading
	 * is shown whenever key has a listener.
	 */
	public void sendCmd(String key, String command, int channelId, String json,
                        Class<?> cls, boolean isNeedWaitDlg, boolean isNeedWaitDlgSow) {
		if (key != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		mConfigMap.put(command, cls);

		FunSDK.DevCmdGeneral(mUserId, mDevId, channelId, command, -1, 8000,
				json != null ? json.getBytes() : null, -1,
				(isNeedWaitDlg ? 0 : -1) | (isNeedWaitDlgSow ? 0 : 0x10));
	}

	/**
	 * Registers no reply class, so a reply payload for a command not otherwise registered is
	 * reported as success without parsing.
	 */
	public void sendCmd(String key, String command, int channelId,
                        byte[] pBuffer, boolean isNeedWaitDlg) {
		if (key != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		FunSDK.DevCmdGeneral(mUserId, mDevId, channelId, command, 1024, 8000,
				pBuffer, -1, isNeedWaitDlg ? 0 : -1);
	}

	public void setClassName(String className) {
		this.className = className;
		mOnRepeatSendMsgListener = null;
	}

	public void setContext(Context activity) {
		this.mContext = activity;
		mOnRepeatSendMsgListener = null;
	}

	/**
	 * A new device clears all caches and, when an id is held, unregisters it and fetches a new one
	 * bound to this object; the same device only refreshes the id through GetId. isMoreChnDev is
	 * only ever set to true here, when the device record reports more than one channel.
	 */
	public void setDevId(String devId) {
		if (!StringUtils.contrast(devId, mDevId)) { // 判断是不是换了设备
			clear();
			mDevId = devId;
			if (mUserId > 0) {
				FunSDK.UnRegUser(mUserId);
				mUserId = FunSDK.GetId(mUserId, this);
			}
		} else {
			mUserId = FunSDK.GetId(mUserId, this);
		}

		SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
		if (deviceInfo != null && deviceInfo.getChnCount() > 1) {
			isMoreChnDev = true;
		}
	}

	public void setOnRepeatSendMsgListener(PwdErrorManager.OnRepeatSendMsgListener onRepeatSendMsgListener){
		this.mOnRepeatSendMsgListener = onRepeatSendMsgListener;
	};

	/**
	 * Registers cls only when nothing is cached for config, so an existing cached object decides
	 * the parse type of the new reply. With isNeedWaitDlg false the flags become -1 whatever
	 * isNeedWaitDlgSow is.
	 */
	public void updateConfig(String key, String config, int chnId,
                             int nTimeOut, Class<?> cls, boolean isNeedWaitDlg, boolean isNeedWaitDlgSow) {
		if (mListeners != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		if (!mConfigMap.containsKey(config)) {
			mConfigMap.put(config, cls);
		}

		FunSDK.DevGetConfigByJson(mUserId, mDevId, config, 1024, chnId,
				nTimeOut, (isNeedWaitDlg ? 0 : -1) | (isNeedWaitDlgSow ? 0 : 0x10));
	}

	/**
	 * Passes 5000 as nTimeOut and leaves the default error popup enabled.
	 */
	public void updateConfig(String key, String config, int chnId, Class<?> cls, boolean isNeedWaitDlg) {
		updateConfig(key, config, chnId, 5000, cls, isNeedWaitDlg, true);
	}

	public void updateConfig(String key, String config, int chnId, Class<?> cls, boolean isNeedWaitDlg, boolean isNeedWaitDlgSow) {
		updateConfig(key, config, chnId, 5000, cls, isNeedWaitDlg, isNeedWaitDlgSow);
	}

	/**
	 * Parses caller-supplied JSON at once instead of asking the device, passing null msg and
	 * msgContent on to listeners, and returns whether parsing succeeded.
	 */
	public boolean updateConfig(String key, String config, String json, Class<?> cls) {
		if (mListeners != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		if (!mConfigMap.containsKey(config)) {
			mConfigMap.put(config, cls);
		}
		return dealWithData(null, null, json, config, CONFIG_TYPE_GET, true);
	}

	/**
	 * Any cached entry, even a Class placeholder from a request still in flight, is bound from the
	 * cache and reported as success at once without contacting the device; only an absent name
	 * sends a get request.
	 */
	public void updateConfigView(String key, String config, int chnId,
                                 int nTimeOut, Class<?> cls, boolean isNeedWaitDlg, boolean isNeedWaitDlgSow) {
		if (isNeedWaitDlgSow && key != null && mListeners.containsKey(key)) {
			mListeners.get(key).showConfigViewLoading();
		}

		if (mConfigMap.containsKey(config)) {
			bindConfigToView(config);
			triggeredListener(null, null, config, true, CONFIG_TYPE_GET,
					isNeedWaitDlg);
		} else {
			mConfigMap.put(config, cls);

			FunSDK.DevGetConfigByJson(mUserId, mDevId, config, 1024, chnId,
					nTimeOut, (isNeedWaitDlg ? 0 : -1) | (isNeedWaitDlgSow ? 0 : 0x10));
		}
	}

	/**
	 * Passes 8000 as nTimeOut and shows the loading view.
	 */
	public void updateConfigView(String key, String config, int chnId, Class<?> cls, boolean isNeedWaitDlg) {
		updateConfigView(key, config, chnId, 8000, cls, isNeedWaitDlg, true);
	}
}
