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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the camera vendor's SDK native core (not served by any registry): the one simulated
 * device store behind FunSDK. It holds the cameras (serial number, name, user, password, type,
 * online, LAN-visible, abilities, configs as JSON by name), which of them the user added, the
 * credentials the app keeps for each, and the registered listeners; every answer is posted on the
 * main looper.
 */
public final class DevStore {
    static final int ERR_TIMEOUT = -10005;
    static final int ERR_PASSWORD = -11301;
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

        Dev(String sn) {
            this.sn = sn;
            configs.put(DevFeatures.STORAGE, DevFeatures.card());
            configs.put(DevFeatures.SYSTEM_INFO, DevFeatures.systemInfo(sn));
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
        return d;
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

    static String getConfig(String devId, String name, int chn) {
        Dev d = devs.get(devId);
        JSONObject cfg = d.configs.get(key(name, chn));
        try {
            if (PTZ_LISTS.contains(name)) {
                JSONArray list = ptzList(d, name, Math.max(chn, 0));
                cfg = chn < 0 ? d.configs.get(name) : new JSONObject().put("Name", name).put(name, new JSONArray().put(list));
            }
            if (cfg == null && DevFeatures.SYSTEM_FUNCTION.equals(name)) {
                cfg = DevFeatures.systemFunction(d);
            }
            if (cfg == null) {
                cfg = new JSONObject().put("Name", name).put(name, DevIOT.LISTS.contains(name) ? new JSONArray() : new JSONObject());
            }
            return new JSONObject(cfg.toString()).put("Ret", 100).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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
            d.configs.put(key(name, chn), obj);
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * A general command carrying its own name as a key sets that config; otherwise it reads it. An
     * "OPPTZControl" command edits the presets and tours instead.
     */
    static String command(String devId, String name, byte[] data) {
        String json = data == null ? "" : new String(data).trim();
        String answer = DevFeatures.command(devs.get(devId), name, json);
        if (answer != null) {
            return answer;
        }
        try {
            if (json.contains("\"OPPTZControl\"")) {
                ptzControl(devs.get(devId), new JSONObject(json).getJSONObject("OPPTZControl"));
            } else if (json.contains("\"" + name + "\":")) {
                setConfig(devId, name, -1, json);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return getConfig(devId, name, -1);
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
