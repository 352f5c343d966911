/*
 * Caches device capability data for each serial number and channel, and tells registered listeners
 * when that data arrives. A caller asks through updateDevAbilitySupport, which either replays a
 * cached SystemFunctionBean or ChannelSystemFunction to listeners at once with isCache true, or
 * sends an SDK request tagged with the hash of "sn_chn_key" and records that string in
 * flagHashMap. OnFunSDKResult later looks the string up by msgContent.seq, parses the reply,
 * caches it and notifies listeners with isCache false. isGettingMap stops a second identical
 * request while one is pending, and isDevAbilitySupport answers only from the caches.
 */
package com.sydevia.manager.device;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.ChannelSystemFunction;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备能力管理类
 */
public class DevAbilityManager implements IFunSDKResult {
	// 组件云台是否支持方向控制
	public static final String SUPPORT_PTZ_DIRECTION_CTRL = "OtherFunction/SupportPTZDirectionControl";
	// 组件是否支持轨迹
	public static final String SUPPORT_PTZ_TOUR = "OtherFunction/SupportPTZTour";
	// 组件是否支持智能跟踪
	public static final String SUPPORT_DETECT_TRACK = "OtherFunction/SupportDetectTrack";
	// 组件是否支持智能跟踪事件点设置
	public static final String SUPPORT_SET_DETECT_TRACK_WATCH_POINT = "OtherFunction/SupportSetDetectTrackWatchPoint";
	// 设备是否支持是长焦
	public static final String SUPPORT_BALL_TELESCOPIC = "OtherFunction/SupportBallTelescopic";

	/**
	 * The single shared manager, created lazily by getInstance and set back to null by release.
	 */
	private static DevAbilityManager instance;
	/**
	 * Listeners keyed by their hashCode, so adding the same object twice leaves one entry.
	 */
	private HashMap<Integer, OnDevAbilityListener> listenerHashMap;
	/**
	 * Parsed capability replies keyed by "sn_chn", for example "ABC_0"; the next map uses the same
	 * keys for component replies.
	 */
	private HashMap<String, SystemFunctionBean> systemFunBeanHashMap;
	private HashMap<String, ChannelSystemFunction> chnSystemFunHashMap;
	/**
	 * Pending request tags: the hash of "sn_chn_key" maps back to that string, so a reply's seq
	 * can be turned back into serial, channel and key.
	 */
	private HashMap<Integer, String> flagHashMap;
	/**
	 * Keys are the "sn_chn" key joined directly to a config name, for example
	 * "ABC_0SystemFunction"; an entry exists while that request is pending.
	 */
	private HashMap<String, Boolean> isGettingMap;
	private int userId;

	/** 设备能力监听器接口 */
	public interface OnDevAbilityListener {
		/**
		 *
		 * @param devId
		 *            设备ID
		 * @param chn
		 *            设备通道
		 * @param isSupport
		 *            能力数据，获取失败时为null
		 * @param isCache
		 *            从缓存呢还是重新获取
		 */
		public boolean onDevAbilitySupport(String devId, int chn, Object isSupport, boolean isCache);
	}

	private DevAbilityManager() {
		listenerHashMap = new HashMap<Integer, DevAbilityManager.OnDevAbilityListener>();
		systemFunBeanHashMap = new HashMap<String, SystemFunctionBean>();
		chnSystemFunHashMap = new HashMap<String, ChannelSystemFunction>();
		flagHashMap = new HashMap<Integer, String>();
		isGettingMap = new HashMap<>();

		// Registers this object as the receiver of SDK results; the returned id is passed to every
		// request and to UnRegUser in release.
		userId = FunSDK.GetId(userId, this);
	}

	// 实例
	public static DevAbilityManager getInstance() {
		// Locking on the class stops two threads from each creating an instance.
		synchronized (DevAbilityManager.class) {
			if (instance == null) {
				instance = new DevAbilityManager();
			}
			return instance;
		}
	}

	@SuppressWarnings("unused")
	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		try {
			switch (msg.what) {
				// Only replies whose name is SystemFunction are handled under this code; other
				// names fall through to break.
				case 5128: {
					if (StringUtils.contrast(msgContent.str, "SystemFunction")) {
						// For example "ABC_1_OtherFunction/SupportPTZTour" splits into serial
						// "ABC", channel 1 and the key.
						String flag = flagHashMap.get(msgContent.seq);
						// flag 格式: 序列号_通道_能力项
						String[] values = flag.split("_");
						String sn = values[0];
						int chn = Integer.parseInt(values[1]);
						String key = values[2];

						String uniqueKey = sn + "_" + chn;
						// Clearing the pending marker lets a later update send the request again;
						// the reply name matches the name the request was marked with.
						if (isGettingMap.containsKey(uniqueKey + msgContent.str)) {
							isGettingMap.remove(uniqueKey + msgContent.str);
						}

						// Only a non-negative arg1 is parsed; failure or unparseable data falls
						// through to the null notification below.
						if (msg.arg1 >= 0) {
							HandleConfigData configData = new HandleConfigData();
							if (configData.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class)) {
								SystemFunctionBean bean = (SystemFunctionBean) configData.getObj();
								if (bean != null) {
									systemFunBeanHashMap.put(uniqueKey, bean);

									// Returning here keeps the null notification below from also
									// being sent.
									dealWithAbilityListener(sn, chn, bean, msgContent.seq, false);
									return 0;
								}
							}
						}

						dealWithAbilityListener(sn, chn, null, msgContent.seq, false);
					}
					break;
				}
				// This code carries both component replies and per-channel bypass replies, told
				// apart by msgContent.str.
				case 5131: {
					String flag = flagHashMap.get(msgContent.seq);
					// flag 格式: 序列号_通道_能力项
					String[] values = flag.split("_");
					String sn = values[0];
					int chn = Integer.parseInt(values[1]);
					String key = values[2];

					String uniqueKey = sn + "_" + chn;
					if (isGettingMap.containsKey(uniqueKey + msgContent.str)) {
						isGettingMap.remove(uniqueKey + msgContent.str);
					}

					if (msg.arg1 >= 0) {
						// An empty payload with a non-negative arg1 returns without notifying any
						// listener.
						if (msgContent.pData != null && msgContent.pData.length > 0) {
							if (StringUtils.contrast("ChannelSystemFunction", msgContent.str)) {
								// 组件能力
								ChannelSystemFunction channelSystemFunction = new ChannelSystemFunction();
								if (channelSystemFunction.parseJson(G.ToString(msgContent.pData))) {
									chnSystemFunHashMap.put(uniqueKey, channelSystemFunction);
									dealWithAbilityListener(sn, chn, channelSystemFunction, msgContent.seq, false);
								}

								return 0;
							} else if (StringUtils.contrast(SystemFunctionBean.getByPassJsonName(chn), msgContent.str)) {
								HandleConfigData configData = new HandleConfigData();
								if (configData.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class)) {
									SystemFunctionBean bean = (SystemFunctionBean) configData.getObj();
									if (bean != null) {
										systemFunBeanHashMap.put(uniqueKey, bean);

										dealWithAbilityListener(sn, chn, bean, msgContent.seq, false);
										return 0;
									}
								}
							}

							return 0;
						}
						return 0;
					}

					// Reached only when arg1 is negative; listeners receive null as the ability
					// data.
					dealWithAbilityListener(sn, chn, null, msgContent.seq, false);
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {
			// A seq missing from flagHashMap leaves flag null, and the split then throws; it is
			// caught here and 0 is returned.
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 处理能力显示监听
	 */
	private void dealWithAbilityListener(String sn, int chn, Object isSupport, int flagKey, boolean isCache) {
		System.out.println("dealWithAbilityListener:" + sn + " " + chn);
		// Iterating a copy lets a listener add or remove listeners during its callback without
		// breaking this loop.
		HashMap<Integer, OnDevAbilityListener> cloneListenerHashMap = (HashMap<Integer, OnDevAbilityListener>) listenerHashMap.clone();
		for (Map.Entry<Integer, OnDevAbilityListener> listener : cloneListenerHashMap.entrySet()) {
			if (listener != null) {
				OnDevAbilityListener abilityListener = listener.getValue();
				if (abilityListener != null) {
					abilityListener.onDevAbilitySupport(sn, chn, isSupport, isCache);
				}
			}
		}

		// Cached replays pass -1 as flagKey; for replies, removing the tag drops the mapping once
		// it has been handled.
		if (flagHashMap.containsKey(flagKey)) {
			flagHashMap.remove(flagKey);
		}
	}

	/**
	 * 添加设备能力监听器
	 */
	public void addListener(OnDevAbilityListener listener) {
		synchronized (listenerHashMap) {
			// put replaces any listener that has the same hashCode.
			listenerHashMap.put(listener.hashCode(), listener);
		}
	}

	/**
	 * 移除设备能力监听器
	 */
	public void removeListener(OnDevAbilityListener listener) {
		if (listener != null && listenerHashMap.containsKey(listener.hashCode())) {
			listenerHashMap.remove(listener.hashCode());
		}
	}

	/**
	 * 更新设备能力
	 */
	public void updateDevAbilitySupport(String sn, int chn, String key, boolean isGetSumary) {
		// isCleanFlag false means cached data is replayed when present.
		updateDevAbilitySupport(sn, chn, key, isGetSumary, false);
	}

	/**
	 * 更新设备能力
	 */
	public void updateDevAbilitySupport(String sn, int chn, String key, boolean isGetSumary, boolean isCleanFlag) {
		// For sn "ABC", chn 1 and key "OtherFunction/SupportPTZTour", flag is
		// "ABC_1_OtherFunction/SupportPTZTour" and its hash becomes the request seq.
		String uniqueKey = sn + "_" + chn;
		String flag = uniqueKey + "_" + key;
		// isGetSumary true sends a DevCmdGeneral request for component or bypass data; false reads
		// the SystemFunction config with DevGetConfigByJson.
		if (isGetSumary) {
			if (ChannelSystemFunction.isContainAbilityKey(key)) {
				// isCleanFlag true skips the cache and forces a request; the old entry stays until
				// a reply replaces it.
				if (!isCleanFlag && chnSystemFunHashMap.containsKey(uniqueKey)) {
					ChannelSystemFunction channelSystemFunction = chnSystemFunHashMap.get(uniqueKey);
					if (channelSystemFunction != null) {
						dealWithAbilityListener(sn, chn, channelSystemFunction, -1, true);
						return;
					}
				}
				// If the same request is already pending nothing is sent, but the tag is still
				// recorded at the end.
				if (!isGettingMap.containsKey(uniqueKey + "ChannelSystemFunction")) {
					FunSDK.DevCmdGeneral(userId, sn, 1362, "ChannelSystemFunction", 0, 5000, null, -1, flag.hashCode());
					isGettingMap.put(uniqueKey + "ChannelSystemFunction", true);
				}
			} else {
				if (!isCleanFlag && systemFunBeanHashMap.containsKey(uniqueKey)) {
					SystemFunctionBean systemFunctionBean = systemFunBeanHashMap.get(uniqueKey);
					if (systemFunctionBean != null) {
						dealWithAbilityListener(sn, chn, systemFunctionBean, -1, true);
						return;
					}
				}
				// The channel decides which bypass config name is requested and later matched in
				// the reply.
				String bypassName = SystemFunctionBean.getByPassJsonName(chn);
				if (!isGettingMap.containsKey(uniqueKey + bypassName)) {
					FunSDK.DevCmdGeneral(userId, sn, 1362, bypassName, chn, 5000, null, 0, flag.hashCode());
					isGettingMap.put(uniqueKey + bypassName, true);
				}
			}
		} else {
			if (!isCleanFlag && systemFunBeanHashMap.containsKey(uniqueKey)) {
				SystemFunctionBean systemFunctionBean = systemFunBeanHashMap.get(uniqueKey);
				if (systemFunctionBean != null) {
					dealWithAbilityListener(sn, chn, systemFunctionBean, -1, true);
					return;
				}
			}
			if (!isGettingMap.containsKey(uniqueKey + "SystemFunction")) {
				FunSDK.DevGetConfigByJson(userId, sn, "SystemFunction", 0x400, chn, 5000, flag.hashCode());
				isGettingMap.put(uniqueKey + "SystemFunction", true);
			}
		}
		// The reply handler needs this mapping to recover serial, channel and key; cached replays
		// return before reaching it.
		flagHashMap.put(flag.hashCode(), flag);
	}

	/**
	 * 删除支持项
	 */
	public void removeSysFunction(String sn, int chn) {
		// Dropping both caches makes isDevAbilitySupport return false and the next update request
		// fresh data.
		String uniqueKey = sn + "_" + chn;
		if (systemFunBeanHashMap != null && systemFunBeanHashMap.containsKey(uniqueKey)) {
			systemFunBeanHashMap.remove(uniqueKey);
		}

		if (chnSystemFunHashMap != null && chnSystemFunHashMap.containsKey(uniqueKey)) {
			chnSystemFunHashMap.remove(uniqueKey);
		}
	}

	/**
	 * 设备能力支持？根据搜索项判断是否为组件能力
	 * 
	 * @param chn
	 *            通道号
	 * @param key
	 *            搜索项
	 */
	public boolean isDevAbilitySupport(String sn, int chn, String key) {
		String uniqueKey = sn + "_" + chn;
		// This overload picks the cache from the key itself; the four-argument overload lets the
		// caller pick it with isGetSumary.
		if (ChannelSystemFunction.isContainAbilityKey(key)) {
			if (chnSystemFunHashMap != null && chnSystemFunHashMap.containsKey(uniqueKey)) {
				ChannelSystemFunction channelSystemFunction = chnSystemFunHashMap.get(uniqueKey);
				if (channelSystemFunction != null) {
					// The component object decides support for the key and channel itself.
					return channelSystemFunction.isSupport(key, chn);
				}
			}
		} else {
			if (systemFunBeanHashMap != null && systemFunBeanHashMap.containsKey(uniqueKey)) {
				SystemFunctionBean systemFunctionBean = systemFunBeanHashMap.get(uniqueKey);
				if (systemFunctionBean != null) {
					return dealWithAbility(systemFunctionBean, key);
				}
			}
		}
		// False is also returned when nothing is cached yet, so unsupported and unknown look the
		// same.
		return false;
	}

	/**
	 * 设备能力支持？
	 * 
	 * @param chn
	 *            通道号
	 * @param key
	 *            搜索项
	 * @param isGetSumary
	 *            是否组件获取
	 */
	public boolean isDevAbilitySupport(String sn, int chn, String key, boolean isGetSumary) {
		String uniqueKey = sn + "_" + chn;
		if (isGetSumary) {
			if (chnSystemFunHashMap != null && chnSystemFunHashMap.containsKey(uniqueKey)) {
				ChannelSystemFunction channelSystemFunction = chnSystemFunHashMap.get(uniqueKey);
				if (channelSystemFunction != null) {
					return channelSystemFunction.isSupport(key, chn);
				}
			}
		} else {
			if (systemFunBeanHashMap != null && systemFunBeanHashMap.containsKey(uniqueKey)) {
				SystemFunctionBean systemFunctionBean = systemFunBeanHashMap.get(uniqueKey);
				if (systemFunctionBean != null) {
					return dealWithAbility(systemFunctionBean, key);
				}
			}
		}
		return false;
	}

	/**
	 * 处理能力
	 *
	 * @param key
	 *            OtherFunction/SupportBallTelescopic
	 * @return 是否支持
	 */
	private boolean dealWithAbility(SystemFunctionBean systemFunctionBean, String key) {
		try {
			// Resolves a key by reflection: "OtherFunction/SupportPTZTour" finds the bean's
			// declared field named OtherFunction, reads its value, then returns that object's
			// public boolean field named SupportPTZTour.
			Field[] declaredFields = systemFunctionBean.getClass().getDeclaredFields();

			String[] keys = key.split("/");
			for (Field declaredField : declaredFields) {
				if (declaredField != null) {
					if (StringUtils.contrast(keys[0], declaredField.getName())) {
						// No setAccessible is called, so an inaccessible group field throws here;
						// the exception is caught and false is returned.
						Object functionGroup = declaredField.get(systemFunctionBean);
						Field[] fields = functionGroup.getClass().getFields();
						for (Field field : fields) {
							if (field != null) {
								if (StringUtils.contrast(keys[1], field.getName())) {
									// A key without "/" makes keys[1] throw, which is also caught
									// and gives false.
									return (Boolean) field.get(functionGroup);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 释放管理器
	 */
	public void release() {
		// Unregisters the SDK receiver so results stop arriving at this object.
		if (userId != 0) {
			FunSDK.UnRegUser(userId);
		}

		if (systemFunBeanHashMap != null) {
			systemFunBeanHashMap.clear();
		}

		if (chnSystemFunHashMap != null) {
			chnSystemFunHashMap.clear();
		}

		if (flagHashMap != null) {
			flagHashMap.clear();
		}

		if (listenerHashMap != null) {
			listenerHashMap.clear();
		}

		// The next getInstance call builds a new manager with fresh maps and a new SDK id.
		instance = null;
	}
}
