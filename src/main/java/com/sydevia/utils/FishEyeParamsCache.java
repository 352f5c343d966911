/*
 * Keeps fisheye lens parameters per device serial in a process-wide singleton map and saves them
 * as JSON stamped with the app version. init records the file path and version and loads the file
 * on a new thread. setFishFrame updates the map and saves on another thread, while delete and
 * clear save on the caller's thread. load and save hold the map's monitor. The file holds "appver"
 * and a "frames" array whose entries carry "sn", a "type" and that type's fields, and a file
 * stamped with a different version is ignored in full.
 */
package com.sydevia.utils;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FishEyeParamsCache {
    /**
     * These are the values written as "type". toParam returns null for any other value, so load
     * drops such entries.
     */
    private static final int FISHEYE_HARDWARE = 1;
    private static final int FISHEYE_SOFTWARE = 2;

    private static FishEyeParamsCache mInstance = null;

    private Map<String, SDK_FishEyeFrame> mFishFrameMap;
    private String mFilePath = null;
    private String mAppVersion = null;

    private FishEyeParamsCache() {
        mFishFrameMap = new HashMap<String, SDK_FishEyeFrame>();
    }

    /**
     * Created lazily on first call, without locking.
     */
    public static FishEyeParamsCache getInstance() {
        if (null == mInstance) {
            mInstance = new FishEyeParamsCache();
        }
        return mInstance;
    }

    /**
     * Must run before changes are saved, since save writes to mFilePath and stamps mAppVersion.
     * Lookups made before the background load finishes find nothing for serials that are still
     * only in the file.
     */
    public void init(String file, String version) {
        mFilePath = file;
        mAppVersion = version;

        new Thread() {
            public void run() {
                load();
            }
        }.start();
    }

    /**
     * 从缓存文件中读取参数
     */
    private void load() {
        synchronized (mFishFrameMap) {
            try {
                FileUtils fileUtils = new FileUtils();
                // 读文件成json对象
                byte[] buffer = FileUtils.readSDFile(mFilePath);
                String jStr = new String(buffer);
                JSONObject jobj = new JSONObject(jStr);
                // 判断读出来的文件是否与当前版本匹配
                if (!jobj.getString("appver").equals(mAppVersion)) {
                    return;
                }
                // 读取缓存数组
                JSONArray jay = jobj.getJSONArray("frames");
                // 逐个读取
                for (int i = 0; i < jay.length(); i++) {
                    JSONObject frameObj = jay.getJSONObject(i);
                    // optString gives "" for a missing "sn", which the length check rejects, along
                    // with frames that toParam could not build.
                    String sn = frameObj.optString("sn");
                    // 转换为参数对象
                    SDK_FishEyeFrame frame = toParam(frameObj);
                    // 写入map
                    if (sn != null && sn.length() > 0 && frame != null) {
                        mFishFrameMap.put(sn, frame);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存到文件中
     */
    private void save() {
        synchronized (mFishFrameMap) {
            try {
                // Rebuilds the whole file from the map each time, leaving out entries whose
                // conversion fails.
                Set<String> keys = mFishFrameMap.keySet();
                JSONArray jay = new JSONArray();
                for (String sn : keys) {
                    SDK_FishEyeFrame frame = mFishFrameMap.get(sn);
                    JSONObject fjay_item = toJsonObj(sn, frame);
                    if (null != fjay_item) {
                        jay.put(fjay_item);
                    }
                }
                JSONObject rjay = new JSONObject();
                rjay.put("appver", mAppVersion);
                rjay.put("frames", jay);
                FileUtils fileutils = new FileUtils();
                FileUtils.writeSDFile(mFilePath, rjay.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将参数对象转换为JSON对象
     *
     * @param frame
     * @return 将序列号键名插入，设备鱼眼参数随后插入
     */
    private JSONObject toJsonObj(String sn, SDK_FishEyeFrame frame) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("sn", sn);
            // A frame of any other subclass gets only "sn" and no "type", so load later discards
            // it.
            if (frame instanceof SDK_FishEyeFrameSW) {
                SDK_FishEyeFrameSW sw = (SDK_FishEyeFrameSW) frame;
                jobj.put("type", FISHEYE_SOFTWARE);
                jobj.put("st_0_version", sw.st_0_version);
                jobj.put("st_1_lensType", sw.st_1_lensType);
                jobj.put("st_2_centerOffsetX", sw.st_2_centerOffsetX);
                jobj.put("st_3_centerOffsetY", sw.st_3_centerOffsetY);
                jobj.put("st_4_radius", sw.st_4_radius);
                jobj.put("st_5_imageWidth", sw.st_5_imageWidth);
                jobj.put("st_6_imageHeight", sw.st_6_imageHeight);
                jobj.put("st_7_viewAngle", sw.st_7_viewAngle);
                jobj.put("st_8_viewMode", sw.st_8_viewMode);
            } else if (frame instanceof SDK_FishEyeFrameHW) {
                SDK_FishEyeFrameHW hw = (SDK_FishEyeFrameHW) frame;
                jobj.put("type", FISHEYE_HARDWARE);
                jobj.put("st_0_secene", hw.st_0_secene);
            }
            return jobj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将JSOn对象转换为参数对象
     *
     * @param jobj
     * @return
     */
    private SDK_FishEyeFrame toParam(JSONObject jobj) {
        try {
            int type = jobj.getInt("type");
            if (type == FISHEYE_HARDWARE) {
                SDK_FishEyeFrameHW frame = new SDK_FishEyeFrameHW();
                // Values are narrowed by casts, so a number out of range wraps: 300 read into a
                // byte field becomes 44.
                frame.st_0_secene = (byte) jobj.getInt("st_0_secene");

                return frame;
            } else if (type == FISHEYE_SOFTWARE) {
                SDK_FishEyeFrameSW frame = new SDK_FishEyeFrameSW();
                frame.st_0_version = (byte) jobj.getInt("st_0_version");
                frame.st_1_lensType = (byte) jobj.getInt("st_1_lensType");
                frame.st_2_centerOffsetX = (short) jobj.getInt("st_2_centerOffsetX");
                frame.st_3_centerOffsetY = (short) jobj.getInt("st_3_centerOffsetY");
                frame.st_4_radius = (short) jobj.getInt("st_4_radius");
                frame.st_5_imageWidth = (short) jobj.getInt("st_5_imageWidth");
                frame.st_6_imageHeight = (short) jobj.getInt("st_6_imageHeight");
                frame.st_7_viewAngle = (byte) jobj.getInt("st_7_viewAngle");
                frame.st_8_viewMode = (byte) jobj.getInt("st_8_viewMode");

                return frame;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void setFishFrame(String sn, SDK_FishEyeFrame frame) {
        // The lookup goes through getFishFrame, so for serials flagged by
        // SpecialFunction.isDontDewarp it is null and the frame is always stored and saved.
        // Otherwise skipping depends on SDK_FishEyeFrame.equals.
        SDK_FishEyeFrame frameRet = getFishFrame(sn);
        if (null != frameRet && frameRet.equals(frame)) {
            return;
        }
        mFishFrameMap.put(sn, frame);
        new Thread() {
            public void run() {
                save();
            }
        }.start();
    }

    public SDK_FishEyeFrame getFishFrame(String sn) {
        if (sn == null) {
            return null;
        }
        //是否是忽略鱼眼参数的设备
        if (SpecialFunction.getInstance().isDontDewarp(sn))
            return null;
        return mFishFrameMap.get(sn);
    }

    public void delete(String sn) {
        // Saves on the calling thread and may wait on the map's monitor while a load or another
        // save runs.
        mFishFrameMap.remove(sn);
        save();
    }

    public void clear() {
        mFishFrameMap.clear();
        save();
    }
}
