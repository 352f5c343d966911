package com.lib;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the camera vendor's SDK native core (not served by any registry): the one simulated
 * device store behind FunSDK. It holds the cameras (serial number, name, user, password, type,
 * online, LAN-visible, abilities, configs as JSON by name), which of them the user added, the
 * credentials the app keeps for each, and the registered listeners; every answer is posted on the
 * main looper. A camera holds what one of its kind holds from the factory; a config it lacks is
 * answered with the device's error; it holds each config once, whatever channel names it.
 */
public final class DevStore {
    static final int ERR_TIMEOUT = -10005;
    static final int ERR_PASSWORD = -11301;
    /** What a device answers for a config it does not hold. */
    static final int ERR_NO_CONFIG = -11406;
    private static final String VERSION_INFO = "CameraVersionInfo";
    private static final String DIY = "DiyCameraCfg";
    private static final Pattern CHANNEL_NAME = Pattern.compile("(.+)\\.\\[(\\d+)]");
    /**
     * What every camera holds from the factory: one channel (its title), its encoding (1080P main
     * and D1 extra stream) and what its encoder can do, its picture and its title on it, motion detection
     * (off), its place and time zone (no summer time, UTC), no extra users, its languages.
     */
    private static final String[] FACTORY = {
            "{'Name':'EncodeCapability','EncodeCapability':{'ImageSizePerChannel':['0x00004800'],'MaxEncodePowerPerChannel':['0x03B1B400'],"
                    + "'ExImageSizePerChannelEx':[['0x0','0x0','0x0','0x0','0x0','0x0','0x0','0x0','0x0','0x0','0x0','0x00000009','0x0','0x0','0x00000009']],"
                    + "'EncodeInfo':[{'ResolutionMask':'0x00004800'}],'CombEncodeInfo':[{'ResolutionMask':'0x00000009'}]}}",
            "{'Name':'Simplify.Encode','Simplify.Encode':[{"
                    + "'MainFormat':{'AudioEnable':true,'Video':{'Compression':'H.264','Resolution':'1080P','FPS':25,'GOP':2,'Quality':4,'BitRate':2048}},"
                    + "'ExtraFormat':{'AudioEnable':true,'Video':{'Compression':'H.264','Resolution':'D1','FPS':15,'GOP':2,'Quality':4,'BitRate':512}}}]}",
            "{'Name':'Detect.MotionDetect','Detect.MotionDetect':[{'Enable':false,"
                    + "'EventHandler':{'MessageEnable':false,'AlarmOutEnable':false,'PtzEnable':false,'RecordLatch':30,'VoiceType':0}}]}",
            "{'Name':'ChannelTitle','ChannelTitle':['CAM01']}",
            "{'Name':'Camera.Param','Camera.Param':[{'PictureMirror':'0x00000000','PictureFlip':'0x00000000',"
                    + "'DayNightColor':'0x00000000','RejectFlicker':'0x00000000','DncThr':30,'IrcutSwap':0}]}",
            "{'Name':'AVEnc.VideoWidget','AVEnc.VideoWidget':[{'ChannelTitle':{'Name':'CAM01'}}]}",
            "{'Name':'General.General','General.General':{'OverWrite':'OverWrite'}}",
            "{'Name':'General.Location','General.Location':{'DSTRule':'Off'}}",
            "{'Name':'System.TimeZone','System.TimeZone':{'timeMin':0}}",
            "{'Name':'System.ExUserMap','System.ExUserMap':{'UserNum':0,'User':[]}}",
            "{'Name':'MultiLanguage','MultiLanguage':['English','German','French','Spanish']}",
            "{'Name':'General.Location.Language','General.Location.Language':'English'}"};
    private static final String PTZ_PRESET = "Uart.PTZPreset";
    private static final String PTZ_TOUR = "Uart.PTZTour";
    private static final List<String> PTZ_LISTS = Arrays.asList(PTZ_PRESET, PTZ_TOUR);

    static final class Dev {
        final String sn;
        String name;
        String user;
        String pwdMd5;
        int type;
        String pid;
        String mac;
        boolean online = true;
        boolean onLan;
        /** Off the network, waiting to be given the router's Wi-Fi (quick config or the phone's QR code). */
        boolean awaitingWifi;
        boolean added;
        /** The direction command the PTZ turns by, -1 while it stands still. */
        int ptzMove = -1;
        /** The preset the PTZ last went to, -1 before any. */
        int ptzPreset = -1;
        final Map<String, Integer> abilities = new HashMap<>();
        /** What the capability server says of the camera (e.g. its cloud storage), key to a Boolean or a number. */
        final Map<String, Object> capabilities = new HashMap<>();
        final Map<String, JSONObject> configs = new HashMap<>();
        /** The file the app is sending (its "OPFile" info, null when none) and its data so far. */
        JSONObject fileInfo;
        final ByteArrayOutputStream fileData = new ByteArrayOutputStream();
        /** The files the app sent, by OPFile FileType (1: a sound). */
        final Map<Integer, byte[]> files = new HashMap<>();
        /** The errors it answers reads of these configs with (by name), in place of the config. */
        final Map<String, Integer> configErrors = new HashMap<>();

        Dev(String sn) {
            this.sn = sn;
            configs.put(DevFeatures.STORAGE, DevFeatures.card());
            configs.put(DevFeatures.SYSTEM_INFO, DevFeatures.systemInfo(sn));
            hold(this, Arrays.asList(FACTORY));
            try {
                configs.put("Record", record());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Records all day (mask 7: regular, motion and alarm) in files of 60 minutes, every day of the week. */
        private static JSONObject record() throws JSONException {
            JSONArray mask = new JSONArray();
            JSONArray sections = new JSONArray();
            for (int day = 0; day < 7; day++) {
                JSONArray m = new JSONArray();
                JSONArray s = new JSONArray();
                for (int i = 0; i < 6; i++) {
                    m.put(i == 0 ? "0x00000007" : "0x00000000");
                    s.put((i == 0 ? "1" : "0") + " 00:00:00-24:00:00");
                }
                mask.put(m);
                sections.put(s);
            }
            return new JSONObject().put("Name", "Record").put("Record", new JSONArray().put(new JSONObject()
                    .put("RecordMode", "ConfigRecord").put("PacketLength", 60).put("Mask", mask).put("TimeSection", sections)));
        }
    }

    static final Map<String, Dev> devs = new LinkedHashMap<>();
    static final Map<String, String[]> localCreds = new HashMap<>();
    static final Map<String, String> localTokens = new HashMap<>();
    private static final Map<Integer, IFunSDKResult> users = new HashMap<>();
    private static final Map<Integer, Integer> handleUsers = new HashMap<>();
    private static final Map<Integer, String> recordPaths = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int nextId = 1;
    private static StateListener stateListener;

    /** The cloud's push service: it hears the states that devices report (e.g. a DIY camera's "switchState"). */
    public interface StateListener {
        void onDevState(String devId, String eventId, Object value);
    }

    public static void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    private DevStore() {
    }

    static synchronized int regUser(IFunSDKResult l) {
        int id = nextId++;
        users.put(id, l);
        return id;
    }

    static synchronized void unRegUser(int id) {
        users.remove(id);
    }

    static synchronized boolean isUser(int id) {
        return users.containsKey(id);
    }

    /** A play or download handle whose later answers go to userId. */
    static synchronized int newHandle(int userId) {
        handleUsers.put(nextId, userId);
        return nextId++;
    }

    static synchronized int handleUser(int handle) {
        Integer user = handleUsers.get(handle);
        return user == null ? 0 : user;
    }

    /** pwd is plain, or "MD5_" + its DevMD5Encrypt digest. */
    static Dev put(String sn, String name, String user, String pwd, int type) {
        Dev d = devs.get(sn);
        if (d == null) {
            d = new Dev(sn);
            devs.put(sn, d);
        }
        d.name = name;
        d.user = user;
        d.pwdMd5 = pwd != null && pwd.startsWith("MD5_") ? pwd.substring(4) : FunSDK.DevMD5Encrypt(pwd);
        d.type = type;
        kind(d);
        return d;
    }

    /**
     * What a camera holds by its kind (those it lacks yet): a door bell or lock (types 21, 26) its
     * battery (80 %, not charging, with a card); a wireless base station its Wi-Fi channel and relay
     * mode; by its product id, a DIY camera (xmdiy01) its two switches (off, in delay mode), a VIoT
     * lock or door bell (xmviot01, xmviot02) its PIR sensor's alarm (off), a video feeder (xmfeed01)
     * its feeding plan (none).
     */
    static void kind(Dev d) {
        List<String> cfgs = new ArrayList<>();
        if (d.type == 21 || d.type == 26) {
            cfgs.add("{'Name':'Dev.ElectCapacity','Dev.ElectCapacity':{'Percent':80,'Electable':0,'DevStorageStatus':1,'Temperature':25}}");
        }
        if ((d.type & 0xFFFF0000) == 0x12310000) {
            cfgs.add("{'Name':'WIFINVR.WirelessChannel','WIFINVR.WirelessChannel':{'Area':0,'AutoChannel':false,'Channel':1}}");
            cfgs.add("{'Name':'WIFINVR.BaseStationMode','WIFINVR.BaseStationMode':{'BaseStaMode':1}}");
        }
        if ("xmdiy01".equals(d.pid)) {
            cfgs.add("{'Name':'DiyCameraCfg','DiyCameraCfg':{'curMode':'DelayMode','chnLevel':'0x0','interLock':[{'chn':'0x3','enable':0}],"
                    + "'delayMode':[{'enable':0,'state':'AlwaysOpen','time':5},{'enable':0,'state':'AlwaysClose','time':5}]}}");
        }
        if ("xmviot01".equals(d.pid) || "xmviot02".equals(d.pid)) {
            cfgs.add("{'Name':'Alarm.PIR','Alarm.PIR':[{'Enable':false,'EventHandler':{'MessageEnable':false,'RecordLatch':30},"
                    + "'PirTimeSection':{'PirTimeSectionOne':{'StartTime':'00:00:00','EndTime':'24:00:00','WeekMask':127}}}]}");
        }
        if ("xmfeed01".equals(d.pid)) {
            cfgs.add("{'Name':'OPFeedBook','OPFeedBook':{'feedBookBeans':[]}}");
        }
        hold(d, cfgs);
    }

    /** The device holds each config ({'Name': name, name: ..}, quoted with ') that it lacks yet. */
    private static void hold(Dev d, List<String> cfgs) {
        try {
            for (String cfg : cfgs) {
                JSONObject obj = new JSONObject(cfg.replace('\'', '"'));
                d.configs.putIfAbsent(obj.getString("Name"), obj);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the user added the device. */
    public static boolean isAdded(String devId) {
        Dev d = devs.get(devId);
        return d != null && d.added;
    }

    /**
     * 0 when the device is reachable and, for a login, the user and password the app keeps for it
     * (admin with no password when it keeps none) open it.
     */
    static int check(String devId, boolean login) {
        Dev d = devs.get(devId);
        if (d == null || !d.online) {
            return ERR_TIMEOUT;
        }
        if (!login) {
            return 0;
        }
        if (!Objects.equals(d.user, FunSDK.DevGetLocalUserName(devId))) {
            return ERR_PASSWORD;
        }
        String pwd = FunSDK.DevGetLocalPwd(devId);
        String md5 = pwd.startsWith("MD5_") ? pwd.substring(4) : FunSDK.DevMD5Encrypt(pwd);
        return md5.equals(d.pwdMd5) ? 0 : ERR_PASSWORD;
    }

    static List<Dev> list(boolean added) {
        List<Dev> list = new ArrayList<>();
        for (Dev d : devs.values()) {
            if (added ? d.added : d.onLan) {
                list.add(d);
            }
        }
        return list;
    }

    /**
     * The config as the device answers it (Ret 100), or null when it holds no such config. A
     * device-wide config is one config whatever channel names it; a list of the channels' configs
     * (objects) answers a channel with its item.
     */
    static String getConfig(String devId, String name, int chn) {
        Dev d = devs.get(devId);
        JSONObject cfg = d.configs.get(key(name, chn));
        String base = base(name, chn);
        int c = channel(name, chn);
        try {
            if (PTZ_LISTS.contains(name)) {
                JSONArray list = ptzList(d, name, Math.max(chn, 0));
                cfg = chn < 0 ? d.configs.get(name) : new JSONObject().put("Name", name).put(name, new JSONArray().put(list));
            }
            JSONObject whole = d.configs.get(base);
            JSONArray items = whole == null ? null : whole.optJSONArray(base);
            if (cfg == null && whole != null && (items == null || !(items.opt(0) instanceof JSONObject))) {
                cfg = base.equals(name) ? whole : new JSONObject().put("Name", name).put(name, whole.opt(base));
            } else if (cfg == null && items != null && (items.opt(c) != null || c < channels(d))) {
                if (items.opt(c) == null) {
                    // A channel holds its factory config (the first channel's) until it is set.
                    items.put(c, new JSONObject(items.getJSONObject(0).toString()));
                }
                cfg = new JSONObject().put("Name", name).put(name, items.get(c));
            }
            if (cfg == null && DevFeatures.SYSTEM_FUNCTION.equals(name)) {
                cfg = DevFeatures.systemFunction(d);
            }
            if (cfg == null && name.startsWith(VERSION_INFO + ".[")) {
                // A channel's camera tells its version as the device's SystemInfo does.
                JSONObject info = d.configs.get(DevFeatures.SYSTEM_INFO).getJSONObject(DevFeatures.SYSTEM_INFO);
                JSONObject version = new JSONObject();
                for (String field : new String[]{"SerialNo", "HardWare", "SoftWareVersion", "BuildTime"}) {
                    version.putOpt(field, info.opt(field));
                }
                cfg = new JSONObject().put("Name", name).put(name, version);
            }
            if (cfg == null && DevIOT.LISTS.contains(name)) {
                cfg = new JSONObject().put("Name", name).put(name, new JSONArray());
            }
            return cfg == null ? null : new JSONObject(cfg.toString()).put("Ret", 100).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The config a name stands for: one ending in a channel (e.g. "Alarm.PIR.[0]") names that channel of it. */
    private static String base(String name, int chn) {
        Matcher channel = CHANNEL_NAME.matcher(name);
        return chn < 0 && channel.matches() ? channel.group(1) : name;
    }

    /** The channel a name and channel argument name (-1 the whole device). */
    private static int channel(String name, int chn) {
        Matcher channel = CHANNEL_NAME.matcher(name);
        return chn < 0 && channel.matches() ? Integer.parseInt(channel.group(2)) : chn;
    }

    /** The device's channel count: the titles of its ChannelTitle (one when it holds none). */
    private static int channels(Dev d) {
        JSONObject cfg = d.configs.get("ChannelTitle");
        JSONArray titles = cfg == null ? null : cfg.optJSONArray("ChannelTitle");
        return titles == null ? 1 : Math.max(titles.length(), 1);
    }

    /** A set's answer: the config as it now stands, or Ret 100 for one the device carries out (e.g. a password change). */
    static String setAnswer(String devId, String name, int chn) {
        String cfg = getConfig(devId, name, chn);
        return cfg != null ? cfg : "{\"Name\":" + JSONObject.quote(name) + ",\"Ret\":100}";
    }

    /** The result of a config answer: ret, or the error a device gives for a config it lacks (no answer). */
    static int result(int ret, String answer) {
        return ret == 0 && answer == null ? ERR_NO_CONFIG : ret;
    }

    /** Stores a config sent as {"Name":..,name:{..}}; returns 0, or a negative result. */
    static int setConfig(String devId, String name, int chn, String json) {
        Dev d = devs.get(devId);
        try {
            JSONObject obj = new JSONObject(json);
            if ("ModifyPassword".equals(name)) {
                if (!obj.optString("PassWord").equals(d.pwdMd5)) {
                    return ERR_PASSWORD;
                }
                // A device with a random user takes the user name the app sets with the password.
                d.user = obj.optString("UserName", d.user);
                d.pwdMd5 = obj.getString("NewPassWord");
                return 0;
            }
            if (DevFeatures.set(d, name, obj)) {
                return 0;
            }
            // A config the device holds once takes what any channel sets: a list of channels' configs
            // takes a channel's item (channel 0 for the device) in its place, anything else the whole.
            String base = base(name, chn);
            int c = channel(name, chn);
            JSONObject whole = d.configs.get(base);
            Object part = obj.opt(obj.optString("Name", name));
            if (whole != null && part != null && (c < 0 || !d.configs.containsKey(key(name, chn)))) {
                JSONArray items = whole.optJSONArray(base);
                if (items != null && items.opt(0) instanceof JSONObject && part instanceof JSONObject) {
                    items.put(Math.max(c, 0), part);
                } else {
                    d.configs.put(base, new JSONObject().put("Name", base).put(base, part));
                }
                return 0;
            }
            d.configs.put(key(name, chn), obj);
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * A general command carrying its own name as a key sets that config; one with no more than a
     * name reads it; other data (e.g. a title's dots) the device carries out. An "OPPTZControl"
     * command edits the presets and tours instead.
     */
    static String command(String devId, String name, byte[] data) {
        String json = data == null ? "" : new String(data).trim();
        if ("IOT_SYS_CTRL_REQ".equals(name) && json.contains("\"SwitchChn\"")) {
            return switchChn(devs.get(devId), json);
        }
        String answer = DevFeatures.command(devs.get(devId), name, json);
        if (answer != null) {
            return answer;
        }
        try {
            if (json.contains("\"OPPTZControl\"")) {
                ptzControl(devs.get(devId), new JSONObject(json).getJSONObject("OPPTZControl"));
            } else if (json.contains("\"" + name + "\":")) {
                setConfig(devId, name, -1, json);
            } else if (isRead(json)) {
                return getConfig(devId, name, -1);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return setAnswer(devId, name, -1);
    }

    /** Whether a command's data asks for no more than a config: none, or only its name. */
    private static boolean isRead(String json) throws JSONException {
        if (!json.startsWith("{")) {
            return json.isEmpty();
        }
        for (Iterator<String> keys = new JSONObject(json).keys(); keys.hasNext(); ) {
            if (!Arrays.asList("Name", "SessionID").contains(keys.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A DIY camera turns over the switches a SwitchChn command names (bit 0 switch 1, bit 1 switch 2)
     * in its chnLevel; in interlock mode a switch turned on turns the other off. It reports the new
     * level as its "switchState". Null (an error) for a device without switches.
     */
    private static String switchChn(Dev d, String json) {
        try {
            JSONObject cfg = d.configs.containsKey(DIY) ? d.configs.get(DIY).getJSONObject(DIY) : null;
            JSONArray chns = new JSONObject(json).optJSONArray("SwitchChn");
            if (cfg == null || chns == null) {
                return null;
            }
            int level = Integer.decode(cfg.optString("chnLevel", "0x0"));
            for (int i = 0; i < chns.length(); i++) {
                int chn = Integer.decode(chns.getJSONObject(i).getString("Chn"));
                level ^= chn;
                if ("InterLock".equalsIgnoreCase(cfg.optString("curMode")) && (level & chn) != 0) {
                    level = chn;
                }
            }
            final String state = "0x" + Integer.toHexString(level);
            cfg.put("chnLevel", state);
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onDevState(d.sn, "switchState", state);
                }
            });
            return new JSONObject().put("Name", "SwitchChn").put("Ret", 100).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presets {"Id", "PresetName"} and tours {"Id", "Tour": [{"Id": preset}]} of the command's channel. */
    private static void ptzControl(Dev d, JSONObject control) throws JSONException {
        JSONObject p = control.getJSONObject("Parameter");
        int chn = Math.max(p.optInt("Channel"), 0);
        int preset = p.optInt("Preset");
        JSONArray presets = ptzList(d, PTZ_PRESET, chn);
        JSONArray tours = ptzList(d, PTZ_TOUR, chn);
        int tour = indexOf(tours, p.optInt("Tour"));
        switch (control.getString("Command")) {
            case "SetPreset":
            case "SetPresetName":
                int i = indexOf(presets, preset);
                JSONObject item = i < 0 ? new JSONObject().put("Id", preset) : presets.getJSONObject(i);
                if (i < 0) {
                    presets.put(item);
                }
                if (p.has("PresetName")) {
                    item.put("PresetName", p.getString("PresetName"));
                }
                break;
            case "ClearPreset":
                presets.remove(indexOf(presets, preset));
                break;
            case "GotoPreset":
                d.ptzPreset = indexOf(presets, preset) < 0 ? d.ptzPreset : preset;
                break;
            case "GoToPosition":
                // A panoramic PTZ turns to the point's horizontal step within its range.
                JSONObject range = d.configs.get("GoToPosition");
                if (range != null) {
                    range.getJSONObject("GoToPosition").put("HorNow", p.getJSONObject("Point").optInt("Left"));
                }
                break;
            case "AddTour":
                if (tour < 0) {
                    tours.put(new JSONObject().put("Id", p.optInt("Tour")).put("Tour", new JSONArray()));
                    tour = tours.length() - 1;
                }
                tours.getJSONObject(tour).getJSONArray("Tour").put(new JSONObject().put("Id", preset));
                break;
            case "DeleteTour":
                if (tour >= 0) {
                    JSONArray points = tours.getJSONObject(tour).getJSONArray("Tour");
                    points.remove(indexOf(points, preset));
                }
                break;
            case "ClearTour":
                tours.remove(tour);
                break;
            default:
                break;
        }
    }

    /** The channel's list of a PTZ config, kept as {"Name": name, name: [[channel 0 items], ..]}. */
    private static JSONArray ptzList(Dev d, String name, int chn) throws JSONException {
        JSONObject cfg = d.configs.get(name);
        if (cfg == null) {
            cfg = new JSONObject().put("Name", name).put(name, new JSONArray());
            d.configs.put(name, cfg);
        }
        JSONArray chns = cfg.getJSONArray(name);
        while (chns.length() <= chn) {
            chns.put(new JSONArray());
        }
        return chns.getJSONArray(chn);
    }

    private static int indexOf(JSONArray items, int id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optInt("Id") == id) {
                return i;
            }
        }
        return -1;
    }

    private static String key(String name, int chn) {
        return chn < 0 ? name : name + "/" + chn;
    }

    static void startRecord(int handle, String path) {
        recordPaths.put(handle, path);
    }

    /** Ends a recording: writes its (empty) file and returns the path, or null when none ran. */
    static String stopRecord(int handle) {
        String path = recordPaths.remove(handle);
        if (path != null) {
            writeFile(path, false);
        }
        return path;
    }

    /** Writes a small picture (or an empty file) where the code asks; false when it cannot. */
    static boolean writeFile(String path, boolean picture) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (picture) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void post(int user, int what, int arg1, int arg2, int seq, String str, byte[] data) {
        post(user, what, arg1, arg2, seq, str, data, 0);
    }

    static void post(int user, int what, int arg1, int arg2, int seq, String str, byte[] data, int sender) {
        post(user, what, arg1, arg2, seq, str, data, sender, 0);
    }

    /** An answer that also carries MsgContent.arg3 (e.g. a count). */
    public static void post(final int user, int what, int arg1, int arg2, int seq, String str, byte[] data, int sender, int arg3) {
        final Message msg = Message.obtain(null, what, arg1, arg2);
        final MsgContent ex = new MsgContent();
        ex.seq = seq;
        ex.str = str;
        ex.pData = data;
        ex.sender = sender;
        ex.arg3 = arg3;
        handler.post(new Runnable() {
            @Override
            public void run() {
                IFunSDKResult l;
                synchronized (DevStore.class) {
                    l = users.get(user);
                }
                if (l != null) {
                    l.OnFunSDKResult(msg, ex);
                }
            }
        });
    }
}
