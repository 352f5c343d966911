package com.lib;

import android.util.Log;

import com.basic.G;
import com.lib.CS.CloudStorage;
import com.lib.Mps.MpsClient;
import com.lib.cloud.CloudDirectory;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.H264_DVR_TIME;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;
import com.lib.sdk.struct.SDK_SearchByTime;
import com.lib.sdk.struct.SDK_SearchByTimeResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the camera vendor's SDK entry point (not served by any registry). Every device call
 * goes to the one simulated device store ({@link DevStore}) and answers later through the
 * {@link IFunSDKResult} registered under the caller's user id, on the main looper: Message.what is
 * the {@link EUIMSG} id, arg1 the result (negative: -10005 device unreachable or not known,
 * -11301 wrong password, -11406 a config the device does not hold), MsgContent.str the config name
 * or device id, pData the JSON bytes.
 * A device becomes known through {@link #SysAddDevice} (the app's add path, via the managers) or
 * {@link #SimPutDevice} (a camera that tests place on the LAN).
 */
public class FunSDK {

    public static String TS(String key) {
        return key;
    }

    public static void Log(String msg) {
        Log.i("FunSDK", msg);
    }

    public static String GetFunStrAttr(int attr) {
        return "";
    }

    public static int RegUser(IFunSDKResult listener) {
        return DevStore.regUser(listener);
    }

    public static void UnRegUser(int userId) {
        DevStore.unRegUser(userId);
    }

    /** Returns userId while it is registered, else registers the listener anew. */
    public static int GetId(int userId, IFunSDKResult listener) {
        return DevStore.isUser(userId) ? userId : RegUser(listener);
    }

    // ---- the simulated device store: add, remove, list, LAN search, login ----

    /** Test hook: puts a camera on the LAN (found by a search, reachable with these credentials). */
    public static void SimPutDevice(String devId, String name, String user, String pwd, int type, String pid, String mac) {
        DevStore.Dev d = DevStore.put(devId, name, user, pwd, type);
        d.pid = pid;
        d.mac = mac;
        d.onLan = true;
        DevStore.kind(d);
    }

    /** Test hook: a camera put so is off the network, waiting to be given the router's Wi-Fi. */
    public static void SimSetDevAwaitingWifi(String devId) {
        DevStore.Dev d = DevStore.devs.get(devId);
        d.onLan = false;
        d.awaitingWifi = true;
    }

    /** The product id a camera reports (its LAN search's "Pid"), null for none: the web service lists the camera by it. */
    public static String SimGetDevPid(String devId) {
        DevStore.Dev d = DevStore.devs.get(devId);
        return d == null ? null : d.pid;
    }

    /** Test hook: sets whether a camera answers at all. */
    public static void SimSetDevOnline(String devId, boolean online) {
        DevStore.devs.get(devId).online = online;
    }

    /** Test hook: the camera answers reads of the config so named with this error (e.g. -400009) from now on. */
    public static void SimSetConfigError(String devId, String name, int error) {
        DevStore.devs.get(devId).configErrors.put(name, error);
    }

    /** Test hook: gives a camera an ability that GetDevAbility reports (default 0). */
    public static void SimSetDevAbility(String devId, String ability, int value) {
        DevStore.devs.get(devId).abilities.put(ability, value);
    }

    /** Test hook: what the capability server says of a camera's key (a Boolean or a number). */
    public static void SimSetDevCapability(String devId, String key, Object value) {
        DevStore.devs.get(devId).capabilities.put(key, value);
    }

    /** Test hook: puts a consumer sensor (a blue alarm button) in the camera's reach: it pairs when the app starts pairing. */
    public static void SimPutSensor(String devId, String sensorId, String name) {
        try {
            DevIOT.putInReach(devId, new JSONObject().put("DevID", sensorId).put("DevName", name));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: forgets every camera (with its records, alarm messages, cloud clips and offered firmware), credential and token. */
    public static void SimClear() {
        DevStore.devs.clear();
        DevStore.localCreds.clear();
        DevStore.localTokens.clear();
        DevFeatures.clear();
        DevIOT.clear();
        CloudDirectory.clear();
        MpsClient.clear();
    }

    /**
     * Adds a device to the user's list; a camera not yet known is created with these credentials
     * (pwd plain or "MD5_" + digest). The password the app logs in with stays DevSetLocalPwd's.
     */
    public static int SysAddDevice(int userId, String devId, String name, String devUser, String pwd, int type, int seq) {
        DevStore.Dev d = DevStore.devs.get(devId);
        if (d == null) {
            d = DevStore.put(devId, name, devUser, pwd, type);
        } else {
            d.name = name;
        }
        d.added = true;
        DevStore.post(userId, EUIMSG.SYS_ADD_DEVICE, 0, 0, seq, devId, null);
        return 0;
    }

    public static int SysDeleteDev(int userId, String devId, int seq) {
        DevStore.Dev d = DevStore.devs.get(devId);
        int ret = d != null && d.added ? 0 : DevStore.ERR_TIMEOUT;
        if (ret == 0) {
            d.added = false;
        }
        DevStore.post(userId, EUIMSG.SYS_DELETE_DEV, ret, 0, seq, devId, null);
        return 0;
    }

    /** The devices the user added, in the order added, each with whether it is online. */
    public static List<SDBDeviceInfo> SysGetDevList() {
        List<SDBDeviceInfo> list = new ArrayList<>();
        for (DevStore.Dev d : DevStore.list(true)) {
            SDBDeviceInfo info = new SDBDeviceInfo();
            G.SetValue(info.st_0_Devmac, d.sn);
            G.SetValue(info.st_1_Devname, d.name);
            G.SetValue(info.st_5_loginPsw, DevGetLocalPwd(d.sn));
            info.st_7_nType = d.type;
            info.isOnline = d.online;
            if (channels(d.sn).nChnCount > 0) {
                info.setChannel(channels(d.sn));
            }
            list.add(info);
        }
        return list;
    }

    public static int SysChangeDevInfo(int userId, byte[] devInfo, String user, String pwd, int seq) {
        SDBDeviceInfo info = new SDBDeviceInfo();
        G.BytesToObj(info, devInfo);
        DevStore.Dev d = DevStore.devs.get(info.getSN());
        if (d != null) {
            d.name = G.ToString(info.st_1_Devname);
            d.type = info.st_7_nType;
        }
        DevStore.post(userId, EUIMSG.SYS_CHANGE_DEV_INFO, d != null ? 0 : DevStore.ERR_TIMEOUT, 0, seq, info.getSN(), null);
        return 0;
    }

    /** Answers DEV_SEARCH_DEVICES: arg1 the count, pData a JSON array of {"SN","DevName","DevType","Pid","Mac"}. */
    public static int DevSearchDevice(int userId, int timeout, int seq) {
        JSONArray array = new JSONArray();
        List<DevStore.Dev> found = DevStore.list(false);
        try {
            for (DevStore.Dev d : found) {
                array.put(new JSONObject().put("SN", d.sn).put("DevName", d.name).put("DevType", d.type)
                        .put("Pid", d.pid).put("Mac", d.mac));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        DevStore.post(userId, EUIMSG.DEV_SEARCH_DEVICES, found.size(), 0, seq, null, bytes(array.toString()));
        return 0;
    }

    /**
     * Gives the router's Wi-Fi (a quick config, or the QR code the phone shows) to the cameras
     * waiting for it: they keep it as NetWork.Wifi and join the LAN. Answers DEV_START_WIFI_CONFIG
     * as DevSearchDevice does, with the cameras that joined; -10005 when none answered.
     */
    public static int DevStartWifiConfig(int userId, String ssid, String pwd, int timeout, int seq) {
        JSONArray array = new JSONArray();
        try {
            for (DevStore.Dev d : DevStore.devs.values()) {
                if (d.awaitingWifi) {
                    d.awaitingWifi = false;
                    d.onLan = true;
                    d.configs.put("NetWork.Wifi", new JSONObject().put("Name", "NetWork.Wifi")
                            .put("NetWork.Wifi", new JSONObject().put("SSID", ssid).put("Keys", pwd)));
                    array.put(new JSONObject().put("SN", d.sn).put("DevName", d.name).put("DevType", d.type)
                            .put("Pid", d.pid).put("Mac", d.mac));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int ret = array.length() > 0 ? array.length() : DevStore.ERR_TIMEOUT;
        DevStore.post(userId, EUIMSG.DEV_START_WIFI_CONFIG, ret, 0, seq, ssid, bytes(array.toString()));
        return 0;
    }

    public static int DevIsSearched(String devId, byte[] netCommon) {
        DevStore.Dev d = DevStore.devs.get(devId);
        return d != null && d.onLan ? 1 : 0;
    }

    public static int DevLogout(int userId, String devId, int seq) {
        DevStore.post(userId, EUIMSG.DEV_LOGOUT, 0, 0, seq, devId, null);
        return 0;
    }

    public static int DevWakeUp(int userId, String devId, int seq) {
        DevStore.post(userId, EUIMSG.DEV_WAKEUP, DevStore.check(devId, false), 0, seq, devId, null);
        return 0;
    }

    public static int DevWakeUpExt(int userId, String devId, String json, boolean wakeUp, int seq) {
        return DevWakeUp(userId, devId, seq);
    }

    public static void DevIsReconnectEnable(String devId, boolean enable) {
    }

    public static int GetDevState(String devId, int type) {
        return DevStore.check(devId, false) == 0 ? 1 : 0;
    }

    public static int GetDevAbility(String devId, String ability) {
        DevStore.Dev d = DevStore.devs.get(devId);
        Integer value = d == null ? null : d.abilities.get(ability);
        return value == null ? 0 : value;
    }

    public static int GetDSSAbility(String devId, int chn) {
        return 0;
    }

    public static int GetDSSMixedChannel(String devId, int chn) {
        return -1;
    }

    public static int GetDSSChannelState(String devId, int chn, int type) {
        return 0;
    }

    // ---- credentials kept on the phone ----

    public static void DevSetLocalPwd(String devId, String user, String pwd) {
        DevStore.localCreds.put(devId, new String[]{user, pwd == null ? "" : pwd});
    }

    public static String DevGetLocalPwd(String devId) {
        String[] cred = DevStore.localCreds.get(devId);
        return cred == null ? "" : cred[1];
    }

    public static String DevGetLocalUserName(String devId) {
        String[] cred = DevStore.localCreds.get(devId);
        return cred == null ? "admin" : cred[0];
    }

    public static void DevSetLocalEncToken(String devId, String token) {
        DevStore.localTokens.put(devId, token);
    }

    public static String DevGetLocalEncToken(String devId) {
        return DevStore.localTokens.get(devId);
    }

    /** The 8-character digest that devices and the app's server keep instead of a password. */
    public static String DevMD5Encrypt(String pwd) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes(pwd == null ? "" : pwd));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                sb.append(String.format("%02x", md5[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Share codes are plain "sn,user,password,type,time" text here. */
    public static String EncDevInfo(String devId, String user, String pwd, int type) {
        return devId + "," + user + "," + pwd + "," + type + "," + System.currentTimeMillis() / 1000;
    }

    public static String DecDevInfo(String info) {
        return info;
    }

    public static String EncGeneralDevInfo(String json) {
        return json;
    }

    public static String DecGeneralDevInfo(String info) {
        return info;
    }

    public static String DecQRCodeDevInfo(String info) {
        return info;
    }

    public static String DecDevRandomUserInfo(String devId, String info) {
        return info;
    }

    // ---- configs and commands ----

    public static int DevGetConfigByJson(int userId, String devId, String name, int bufLen, int chn, int timeout, int seq) {
        int ret = DevStore.check(devId, true);
        ret = ret < 0 ? ret : DevStore.devs.get(devId).configErrors.getOrDefault(name, 0);
        String json = ret < 0 ? null : DevStore.getConfig(devId, name, chn);
        DevStore.post(userId, EUIMSG.DEV_GET_JSON, DevStore.result(ret, json), 0, seq, name, json == null ? null : bytes(json));
        return 0;
    }

    public static int DevGetConfigJson(int userId, String devId, String name, int chn, int cmdId, String json, int bufLen, int timeout, int seq) {
        return DevGetConfigByJson(userId, devId, name, bufLen, chn, timeout, seq);
    }

    public static int DevSetConfigByJson(int userId, String devId, String name, String json, int chn, int timeout, int seq) {
        int ret = DevStore.check(devId, true);
        if (ret == 0) {
            ret = DevStore.setConfig(devId, name, chn, json);
        }
        DevStore.post(userId, EUIMSG.DEV_SET_JSON, ret, 0, seq, name, ret < 0 ? null : bytes(DevStore.setAnswer(devId, name, chn)));
        return 0;
    }

    /**
     * Keyed by the command name alone: callers pass the channel inside the name when they need one.
     * The answer carries the command id in MsgContent.arg3.
     */
    public static int DevCmdGeneral(int userId, String devId, int cmdId, String name, int bufLen, int timeout, byte[] data, int chn, int seq) {
        int ret = DevStore.check(devId, true);
        String json = ret < 0 ? null : DevStore.command(devId, name, data);
        DevStore.post(userId, EUIMSG.DEV_CMD_EN, DevStore.result(ret, json), 0, seq, name, json == null ? null : bytes(json), 0, cmdId);
        return 0;
    }

    public static int DevConfigJsonNotLogin(int userId, String devId, String name, String json, int cmdId, int chn, int bufLen, int timeout, int seq) {
        int ret = DevStore.check(devId, false);
        String answer = ret < 0 ? null : DevStore.getConfig(devId, name, chn);
        DevStore.post(userId, EUIMSG.DEV_CONFIG_JSON_NOT_LOGIN, DevStore.result(ret, answer), 0, seq, name, answer == null ? null : bytes(answer));
        return 0;
    }

    /** The channel titles, with their count in MsgContent.arg3. */
    public static int DevGetChnName(int userId, String devId, String user, String pwd, int seq) {
        int ret = DevStore.check(devId, true);
        SDK_ChannelNameConfigAll channels = channels(devId);
        DevStore.post(userId, EUIMSG.DEV_GET_CHN_NAME, ret, 0, seq, devId, ret < 0 ? null : G.ObjToBytes(channels), 0, channels.nChnCount);
        return 0;
    }

    /** The device's channels: the titles its "ChannelTitle" config lists, their count in nChnCount. */
    private static SDK_ChannelNameConfigAll channels(String devId) {
        SDK_ChannelNameConfigAll channels = new SDK_ChannelNameConfigAll();
        JSONObject cfg = DevStore.devs.containsKey(devId) ? DevStore.devs.get(devId).configs.get("ChannelTitle") : null;
        JSONArray titles = cfg == null ? null : cfg.optJSONArray("ChannelTitle");
        for (int i = 0; titles != null && i < titles.length() && i < channels.st_0_channelTitle.length; i++) {
            G.SetValue(channels.st_0_channelTitle[i], titles.optString(i));
            channels.nChnCount = i + 1;
        }
        return channels;
    }

    /** arg1: 0 P2P, 2 straight by IP when the device is on the LAN. */
    public static int DevGetConnectType(int userId, String devId, int seq) {
        int ret = DevStore.check(devId, true);
        DevStore.post(userId, EUIMSG.DEV_GET_CONNECT_TYPE, ret < 0 ? ret : DevIsSearched(devId, null) == 1 ? 2 : 0, 0, seq, devId, null);
        return 0;
    }

    /** The camera turns by cmd until a command with stop 1 comes. */
    public static int DevPTZControl(int userId, String devId, int chn, int cmd, int stop, int speed, int seq) {
        int ret = DevStore.check(devId, true);
        if (ret == 0) {
            DevStore.devs.get(devId).ptzMove = stop == 0 ? cmd : -1;
        }
        return ret;
    }

    /** Test hook: the direction command the camera's PTZ turns by, -1 while it stands still. */
    public static int SimGetPtzMove(String devId) {
        return DevStore.devs.get(devId).ptzMove;
    }

    /** Test hook: the preset the camera's PTZ last went to, -1 before any. */
    public static int SimGetPtzPreset(String devId) {
        return DevStore.devs.get(devId).ptzPreset;
    }

    public static int ManualTriggerAlarm(int userId, String devId, int chn, int type, byte[] data, int seq) {
        DevStore.post(userId, EUIMSG.DEV_MANUAL_TRIGGER_ALARM, DevStore.check(devId, true), 0, seq, devId, null);
        return 0;
    }

    // ---- reports the device uploads (an IoT gateway's pairing reports), file transfer ----

    public static int DevStartUploadData(int userId, String devId, int type, int seq) {
        int ret = DevStore.check(devId, true);
        DevIOT.listen(userId, devId, ret == 0);
        DevStore.post(userId, EUIMSG.DEV_START_UPLOAD_DATA, ret, 0, seq, devId, null);
        // Type 2: the states of the device's channels, each uploaded as it connects.
        for (int i = 0; ret == 0 && type == 2 && i < channels(devId).nChnCount; i++) {
            DevStore.post(userId, EUIMSG.DEV_ON_UPLOAD_DATA, 0, 0, seq, devId,
                    bytes("{\"Status.DigitChn\":{\"Channel\":" + i + ",\"DigitState\":\"Conneted\"}}"));
        }
        return 0;
    }

    public static int DevStopUploadData(int userId, String devId, int type, int seq) {
        DevIOT.listen(userId, devId, false);
        DevStore.post(userId, EUIMSG.DEV_STOP_UPLOAD_DATA, 0, 0, seq, devId, null);
        return 0;
    }

    public static int DevGeneralStartUploadData(int userId, String devId, String json, int chn, int type, int seq) {
        return DevStartUploadData(userId, devId, type, seq);
    }

    public static int DevGeneralStopUploadData(int userId, String devId, String json, int chn, int type, int seq) {
        return DevStopUploadData(userId, devId, type, seq);
    }

    /** Starts sending the device a file, json {"OPFile": {"Action", "FileType", "FileSize", ..}}. */
    public static int DevStartFileTransfer(int userId, String devId, String json, int timeout, int seq) {
        int ret = DevStore.check(devId, true);
        if (ret == 0) {
            try {
                DevStore.devs.get(devId).fileInfo = new JSONObject(json).optJSONObject("OPFile");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            DevStore.devs.get(devId).fileData.reset();
        }
        DevStore.post(userId, EUIMSG.DEV_START_FILE_TRANSFER, ret, 0, seq, devId, null);
        return 0;
    }

    /** A part of the file being sent (seq comes back as sent); at end 1 the device keeps the file by its FileType. */
    public static int DevFileDataTransfer(int userId, String devId, byte[] data, int end, int timeout, int seq) {
        int ret = DevStore.check(devId, true);
        DevStore.Dev d = DevStore.devs.get(devId);
        if (ret == 0 && d.fileInfo != null) {
            d.fileData.write(data, 0, data.length);
            if (end == 1) {
                d.files.put(d.fileInfo.optInt("FileType"), d.fileData.toByteArray());
                d.fileInfo = null;
            }
        }
        DevStore.post(userId, EUIMSG.DEV_FILE_DATA_TRANSFER, ret, 0, seq, devId, null);
        return 0;
    }

    /** Test hook: the file of the type (OPFile FileType, 1 a sound) the app last sent the device, or null. */
    public static byte[] SimGetFile(String devId, int fileType) {
        return DevStore.devs.get(devId).files.get(fileType);
    }

    // ---- firmware: nothing newer unless a test offers it; a started upgrade installs it at once ----

    /** Test hook: the upgrade server offers firmware fileName ("..._" + its version + ".bin") for the device (null: nothing newer). */
    public static void SimSetNewFirmware(String devId, String fileName) {
        if (fileName == null) {
            DevFeatures.firmwares.remove(devId);
        } else {
            DevFeatures.firmwares.put(devId, fileName);
        }
    }

    /** arg1: 0 nothing newer, 1 a cloud upgrade, with pData {"FileName": .. (empty for none)}. */
    public static int DevCheckUpgradeAllNet(int userId, String devId, int seq) {
        int ret = DevStore.check(devId, true);
        String file = ret < 0 ? null : DevFeatures.firmwares.get(devId);
        String json = ret < 0 ? null : "{\"FileName\":" + JSONObject.quote(file == null ? "" : file) + "}";
        DevStore.post(userId, EUIMSG.DEV_CHECK_UPGRADE, file == null ? ret : 1, 0, seq, devId, json == null ? null : bytes(json));
        return 0;
    }

    public static int DevStartUpgrade(int userId, String devId, int type, int seq) {
        if (DevStore.check(devId, true) == 0) {
            DevFeatures.install(DevStore.devs.get(devId));
        }
        upgrade(userId, devId, seq, EUIMSG.DEV_START_UPGRADE, EUIMSG.DEV_ON_UPGRADE_PROGRESS, 0);
        return 0;
    }

    public static int DevStartUpgradeByFile(int userId, String devId, String path, int seq) {
        upgrade(userId, devId, seq, EUIMSG.DEV_START_UPGRADE, EUIMSG.DEV_ON_UPGRADE_PROGRESS, 0);
        return 0;
    }

    public static int DevStartUpgradeIPC(int userId, String devId, int chn, int type, int timeout, int seq) {
        upgrade(userId, devId, seq, EUIMSG.DEV_START_UPGRADE_IPC, EUIMSG.DEV_ON_UPGRADE_IPC_PROGRESS, EUIMSG.DEV_UPGRADE_IPC_DONE);
        return 0;
    }

    private static void upgrade(int userId, String devId, int seq, int start, int progress, int done) {
        int ret = DevStore.check(devId, true);
        DevStore.post(userId, start, ret, 0, seq, devId, null);
        if (ret < 0) {
            return;
        }
        for (int step : new int[]{2, 3}) {
            DevStore.post(userId, progress, step, 100, seq, devId, null);
        }
        DevStore.post(userId, progress, 10, 0, seq, devId, null);
        if (done != 0) {
            DevStore.post(userId, done, 0, 0, seq, devId, null);
        }
    }

    // ---- records (those a test put on the card) and pictures on the device's card ----

    /** Test hook: puts a record file (a picture when named .jpg) of channel chn on the device's card, begin and end "yyyy-MM-dd HH:mm:ss". */
    public static void SimAddRecord(String devId, int chn, String fileName, String begin, String end) {
        DevFeatures.addRecord(devId, chn, fileName, begin, end);
    }

    /** arg1: the number of files found (at most max), pData the H264_DVR_FILE_DATA structs. */
    public static int DevFindFile(int userId, String devId, byte[] findInfo, int max, int timeout, int seq) {
        int ret = DevStore.check(devId, true);
        H264_DVR_FILE_DATA[] files = new H264_DVR_FILE_DATA[0];
        if (ret == 0) {
            H264_DVR_FINDINFO info = new H264_DVR_FINDINFO();
            G.BytesToObj(info, findInfo);
            H264_DVR_TIME b = info.st_2_startTime;
            H264_DVR_TIME e = info.st_3_endTime;
            List<H264_DVR_FILE_DATA> found = DevFeatures.findRecords(devId, info.st_0_nChannelN0,
                    DevFeatures.time(b.st_0_dwYear, b.st_1_dwMonth, b.st_2_dwDay, b.st_3_dwHour, b.st_4_dwMinute, b.st_5_dwSecond),
                    DevFeatures.time(e.st_0_dwYear, e.st_1_dwMonth, e.st_2_dwDay, e.st_3_dwHour, e.st_4_dwMinute, e.st_5_dwSecond));
            // file type 10 asks for the card's pictures (files named .jpg), any other for its records
            found.removeIf(file -> G.ToString(file.st_2_fileName).endsWith(".jpg") != (info.st_1_nFileType == 10));
            files = found.subList(0, Math.min(max, found.size())).toArray(files);
        }
        DevStore.post(userId, EUIMSG.DEV_FIND_FILE, ret < 0 ? ret : files.length, 0, seq, devId, ret < 0 ? null : G.ObjToBytes(files));
        return 0;
    }

    /** pData: an SDK_SearchByTimeResult whose record map marks the minutes the asked channel's files cover. */
    public static int DevFindFileByTime(int userId, String devId, byte[] searchInfo, int timeout, int seq) {
        int ret = DevStore.check(devId, true);
        SDK_SearchByTimeResult result = new SDK_SearchByTimeResult();
        if (ret == 0) {
            SDK_SearchByTime info = new SDK_SearchByTime();
            G.BytesToObj(info, searchInfo);
            int chn = info.st_1_nLowChannel != 0 ? Integer.numberOfTrailingZeros(info.st_1_nLowChannel)
                    : 32 + Integer.numberOfTrailingZeros(info.st_0_nHighChannel);
            SDK_SYSTEM_TIME b = info.st_3_stBeginTime;
            SDK_SYSTEM_TIME e = info.st_4_stEndTime;
            DevFeatures.recordMap(devId, chn,
                    DevFeatures.time(b.st_0_year, b.st_1_month, b.st_2_day, b.st_4_hour, b.st_5_minute, b.st_6_second),
                    DevFeatures.time(e.st_0_year, e.st_1_month, e.st_2_day, e.st_4_hour, e.st_5_minute, e.st_6_second),
                    result.st_1_ByTimeInfo[0].st_1_cRecordBitMap);
        }
        DevStore.post(userId, EUIMSG.DEV_FIND_FILE_BY_TIME, ret, 0, seq, devId, ret < 0 ? null : G.ObjToBytes(result));
        return 0;
    }

    public static int DevDowonLoadByFile(int userId, String devId, byte[] fileData, String path, int seq) {
        int ret = DevStore.check(devId, true);
        if (ret == 0) {
            DevStore.post(userId, EUIMSG.DEV_DOWNLOAD_PROGRESS, 100, 0, seq, path, null);
            ret = DevStore.writeFile(path, true) ? 0 : -1;
        }
        DevStore.post(userId, EUIMSG.DEV_DOWNLOAD_DONE, ret, 0, seq, path, null);
        return 0;
    }

    public static int DevSearchPicture(int userId, String devId, int cmdId, int bufLen, int timeout, byte[] data, int count, int chn, String path, int seq) {
        int ret = DevStore.check(devId, true);
        if (ret == 0) {
            ret = DevStore.writeFile(path, true) ? 0 : -1;
        }
        DevStore.post(userId, EUIMSG.DEV_SEARCH_PIC, ret, 0, seq, path, null);
        return 0;
    }

    public static int StopDevSearchPic(int userId, String devId, int seq) {
        return 0;
    }

    public static int DownloadRecordBImage(int userId, String devId, int chn, int time, String path, int type, int seq) {
        int ret = DevStore.check(devId, true);
        if (ret == 0) {
            ret = DevStore.writeFile(path, true) ? 0 : -1;
        }
        DevStore.post(userId, EUIMSG.DOWN_RECODE_BPIC, ret, 0, seq, path, null);
        return DevStore.newHandle(userId);
    }

    public static int CancelDownloadRecordImage(String devId, int downloadId) {
        return 0;
    }

    public static int SetDownRBImageQueueSize(String devId, int size) {
        return 0;
    }

    // ---- live, playback and cloud play: report the states, draw nothing ----

    public static int MediaRealPlay(int userId, String devId, int chn, int streamType, Object view, int seq) {
        return play(userId, devId, seq, DevStore.check(devId, true));
    }

    /** The play info reports the asked start time of fileInfo (an H264_DVR_FINDINFO) as the first frame's. */
    public static int MediaNetRecordPlayByTime(int userId, String devId, byte[] fileInfo, Object view, int seq) {
        H264_DVR_FINDINFO info = new H264_DVR_FINDINFO();
        G.BytesToObj(info, fileInfo);
        H264_DVR_TIME b = info.st_2_startTime;
        return play(userId, devId, seq, DevStore.check(devId, true),
                DevFeatures.time(b.st_0_dwYear, b.st_1_dwMonth, b.st_2_dwDay, b.st_3_dwHour, b.st_4_dwMinute, b.st_5_dwSecond));
    }

    /** Plays the device's cloud clips from start to end (seconds as ToTimeType packs them); -1 when none lies there. */
    public static int MediaCloudRecordPlayV2(int userId, String devId, int chn, String stream, int start, int end, String type, int speed, Object view, int seq) {
        String first = CloudDirectory.firstVideo(devId, chn, CloudDirectory.time(start), CloudDirectory.time(end));
        return play(userId, devId, seq, first == null ? -1 : 0, first);
    }

    /** json: a cloud storage query (CloudStorage) of the clips to play; -1 when none lies there. */
    public static int MediaCloudStorageRecordPlay(int userId, String json, Object view, int seq) {
        String first = CloudStorage.firstClip(json);
        return play(userId, null, seq, first == null ? -1 : 0, first);
    }

    private static int play(int userId, String devId, int seq, int ret) {
        return play(userId, devId, seq, ret, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
    }

    /** time: the first frame's "yyyy-MM-dd HH:mm:ss" that the play info reports. */
    private static int play(int userId, String devId, int seq, int ret, String time) {
        int handle = DevStore.newHandle(userId);
        DevStore.post(userId, EUIMSG.START_PLAY, ret, 0, seq, devId, null, handle);
        if (ret == 0) {
            DevStore.post(userId, EUIMSG.ON_PLAY_INFO, 0, 0, seq, time, null, handle);
            DevStore.post(userId, EUIMSG.ON_PLAY_BUFFER_END, 0, 0, seq, devId, null, handle);
        }
        return handle;
    }

    public static int MediaStop(int handle) {
        MediaStopRecord(handle, 0);
        return 0;
    }

    public static int MediaPause(int handle, int pause, int seq) {
        return 0;
    }

    public static int MediaSetSound(int handle, int volume, int seq) {
        return 0;
    }

    /** The play info reports the frame at time (seconds as ToTimeType packs them) that the stream goes on from. */
    public static int MediaSeekToTime(int handle, int offset, int time, int seq) {
        int[] t = new int[6];
        ToTime(time, t);
        DevStore.post(DevStore.handleUser(handle), EUIMSG.ON_PLAY_INFO, 0, 0, seq,
                DevFeatures.time(t[0], t[1], t[2], t[3], t[4], t[5]), null, handle);
        return 0;
    }

    public static int MediaSetPlayView(int handle, Object view, int seq) {
        return 0;
    }

    public static int SetIntAttr(int handle, int attr, int value) {
        return 0;
    }

    public static int GetIntAttr(int handle, int attr) {
        return 0;
    }

    public static int GetAttr(int handle, int attr, byte[] value) {
        return 0;
    }

    public static int MediaSnapImage(int handle, String path, int seq) {
        int ret = DevStore.writeFile(path, true) ? 0 : -1;
        DevStore.post(DevStore.handleUser(handle), EUIMSG.SAVE_IMAGE_FILE, ret, 0, seq, path, null, handle);
        return 0;
    }

    public static int MediaGetThumbnail(int handle, String path, int seq) {
        DevStore.writeFile(path, true);
        return 0;
    }

    public static int MediaStartRecord(int handle, String path, int seq) {
        DevStore.startRecord(handle, path);
        DevStore.post(DevStore.handleUser(handle), EUIMSG.START_SAVE_MEDIA_FILE, 0, 0, seq, path, null, handle);
        return 0;
    }

    public static int MediaStopRecord(int handle, int seq) {
        String path = DevStore.stopRecord(handle);
        if (path != null) {
            DevStore.post(DevStore.handleUser(handle), EUIMSG.STOP_SAVE_MEDIA_FILE, 0, 0, seq, path, null, handle);
        }
        return 0;
    }

    public static int GetMediaThumbnail(String path, String thumbnail) {
        return new File(path).exists() && DevStore.writeFile(thumbnail, true) ? 0 : -1;
    }

    public static int[] MediaGetDecParam(String path) {
        return new File(path).exists() ? new int[0] : null;
    }

    public static SDK_FishEyeFrame JPGHead_Read_Exif(String path) {
        return null;
    }

    // ---- account, shadow, alarm capability and cloud servers: plain stand-ins with nothing stored ----

    public static int SysGetUerInfo(int userId, String user, String token, int seq) {
        DevStore.post(userId, EUIMSG.SYS_GET_USER_INFO, 0, 0, seq, "{\"data\":{}}", null);
        return 0;
    }

    public static int SysIsDevMasterAccountFromServer(int userId, String devId, int seq) {
        DevStore.Dev d = DevStore.devs.get(devId);
        DevStore.post(userId, EUIMSG.SYS_IS_MASTER_ACCOUNT, d != null && d.added ? 0 : -1, 0, seq, devId, null);
        return 0;
    }

    /**
     * Answers {"caps":{key:value}} for the asked keys, from the camera's abilities (default 0), and
     * what the capability server says of the camera (asked keys may be groups, e.g. "xmc.service").
     */
    public static int SysGetDevCapabilitySet(int userId, String json, int seq) {
        JSONObject caps = new JSONObject();
        try {
            JSONObject req = new JSONObject(json);
            JSONArray keys = req.optJSONArray("caps");
            for (int i = 0; keys != null && i < keys.length(); i++) {
                caps.put(keys.getString(i), GetDevAbility(req.optString("sn"), keys.getString(i)));
            }
            DevStore.Dev d = DevStore.devs.get(req.optString("sn"));
            for (String key : d == null ? new ArrayList<String>() : d.capabilities.keySet()) {
                caps.put(key, d.capabilities.get(key));
            }
            DevStore.post(userId, EUIMSG.SYS_GET_DEV_CAPABILITY_SET, 0, 0, seq, new JSONObject().put("caps", caps).toString(), null);
        } catch (JSONException e) {
            DevStore.post(userId, EUIMSG.SYS_GET_DEV_CAPABILITY_SET, -1, 0, seq, null, null);
        }
        return 0;
    }

    public static int SysGetDevStateByType(int userId, String devId, int type, int seq) {
        DevStore.post(userId, EUIMSG.SYS_DEV_STATE, GetDevState(devId, type), 0, seq, devId, null);
        return 0;
    }

    public static int SysAddShadowServerListener(int userId, String devId, String names) {
        return 0;
    }

    public static int SysRemoveShadowServerListener(String devId) {
        return 0;
    }

    public static int SysGetCfgsFormShadowServer(int userId, String devId, String names, int timeout, int seq) {
        DevStore.post(userId, EUIMSG.SYS_GET_SHADOW_CFGS, 0, 0, seq, devId, bytes("{}"));
        return 0;
    }

    public static int GetVideoInfo(int userId, String uuid, int seq) {
        DevStore.post(userId, EUIMSG.SYS_GET_VIDEO_INFO, -1, 0, seq, uuid, null);
        return 0;
    }

    // ---- time packing: seconds since the epoch in local time ----

    public static int ToTimeType(int[] time) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(time[0], time[1] - 1, time[2], time[3], time[4], time[5]);
        return (int) (c.getTimeInMillis() / 1000);
    }

    public static void ToTime(int value, int[] time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(value * 1000L);
        int[] fields = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        System.arraycopy(fields, 0, time, 0, Math.min(fields.length, time.length));
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
