package com.lib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for a gateway device's IoT part (not served by any registry), behind {@link DevStore}:
 * its paired sub-devices ("IOT.GateWay": [{DevID, Name, Manu, MainType, SubType, Model, ConType}]),
 * scenes ("IOT.GateWayScene") and timers ("IOT.Timer"), changed by the "OPRemoteCtrl" commands
 * (IOTCtrl.PairRemote, CtrlRemote, CtrlScene, CtrlTimer) and by an "IOT.GateWay" command that
 * sets one entry, named "IOT.GateWay.[i]" inside. A started pairing pairs a sub-device of the asked kind at once and reports it
 * (Status 3) to the users that asked the device for its uploads. A camera's consumer sensors (blue
 * alarm buttons) pair the same way ("OPConsumerProCmd" commands), one that a test put in reach.
 */
final class DevIOT {
    private static final String GATEWAY = "IOT.GateWay";
    private static final String SCENES = "IOT.GateWayScene";
    private static final String TIMERS = "IOT.Timer";
    /** The configs that hold lists (empty until something is added). */
    static final List<String> LISTS = Arrays.asList(GATEWAY, SCENES, TIMERS);
    private static final String CTRL = "OPRemoteCtrl";
    /** A camera's consumer sensors (e.g. blue alarm buttons): its commands, and the config that lists the paired ones. */
    private static final String CONSUMER = "OPConsumerProCmd";
    /** Device id to the users that started its uploads. */
    private static final Map<String, Set<Integer>> uploads = new HashMap<>();
    /** Device id to the sensors in its reach, not yet paired ({DevID, DevName}). */
    private static final Map<String, List<JSONObject>> inReach = new HashMap<>();

    private DevIOT() {
    }

    static synchronized void listen(int userId, String devId, boolean start) {
        Set<Integer> users = uploads.computeIfAbsent(devId, k -> new HashSet<>());
        if (start) {
            users.add(userId);
        } else {
            users.remove(userId);
        }
    }

    static synchronized void clear() {
        uploads.clear();
        inReach.clear();
    }

    static synchronized void putInReach(String devId, JSONObject sensor) {
        inReach.computeIfAbsent(devId, k -> new ArrayList<>()).add(sensor);
    }

    /** The answer to an IoT command, or null for the others. */
    static String command(DevStore.Dev d, String name, String json) throws JSONException {
        String entryName = GATEWAY.equals(name) && json.startsWith("{") ? new JSONObject(json).optString("Name") : "";
        if (entryName.startsWith(GATEWAY + ".[")) {
            JSONObject entry = new JSONObject(json).getJSONObject(entryName);
            JSONArray list = list(d, GATEWAY);
            int i = index(entryName);
            if (i < list.length()) {
                JSONObject old = list.getJSONObject(i);
                for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    old.put(key, entry.get(key));
                }
            }
            return DevStore.getConfig(d.sn, GATEWAY, -1);
        }
        if (json.contains("\"" + CONSUMER + "\"")) {
            return consumer(d, new JSONObject(json).getJSONObject(CONSUMER));
        }
        if (!CTRL.equals(name) || !json.contains("\"" + CTRL + "\"")) {
            return null;
        }
        JSONObject ctrl = new JSONObject(json).getJSONObject(CTRL);
        String type = ctrl.optString("Type");
        String action = ctrl.optString("Action");
        if (type.startsWith("IOTCtrl.PairRemote")) {
            if ("StartPair".equals(action)) {
                pair(d, ctrl);
            }
        } else if (type.startsWith("IOTCtrl.CtrlRemote") && "Del".equals(action)) {
            remove(list(d, GATEWAY), -1, "DevID", ctrl.optString("DevID"));
        } else if (type.startsWith("IOTCtrl.CtrlScene")) {
            JSONObject scene = new JSONObject();
            for (String key : new String[]{"Modes", "DevID", "DevType", "Events", "SmartEventHandler", "IotEventHandlers"}) {
                scene.putOpt(key, ctrl.opt(key));
            }
            change(list(d, SCENES), action, index(type), "DevID", scene);
        } else if (type.startsWith("IOTCtrl.CtrlTimer")) {
            JSONObject timer = new JSONObject();
            for (String key : new String[]{"ID", "Name", "WeekMask", "DateTime"}) {
                timer.putOpt(key, ctrl.opt(key));
            }
            change(list(d, TIMERS), action, -1, "ID", timer);
            if ("Del".equals(action)) {
                remove(list(d, SCENES), -1, "DevID", ctrl.optString("ID"));
            }
        } else if ("ManuIntelAlarm".equals(type)) {
            // A camera's manual alarm: it sounds while the last such command's msg is 0x00000001.
            d.configs.put(CTRL, new JSONObject(json));
        }
        return new JSONObject().put("Name", CTRL).put("Ret", 100).toString();
    }

    /** Adds, modifies or deletes the item at index (from the command's Type), else the one with the same key. */
    private static void change(JSONArray list, String action, int index, String key, JSONObject item) throws JSONException {
        if ("Add".equals(action)) {
            list.put(item);
            return;
        }
        int i = find(list, index, key, item.optString(key));
        if (i >= 0 && "Mod".equals(action)) {
            list.put(i, item);
        } else if (i >= 0 && "Del".equals(action)) {
            list.remove(i);
        }
    }

    private static void remove(JSONArray list, int index, String key, String value) throws JSONException {
        int i = find(list, index, key, value);
        if (i >= 0) {
            list.remove(i);
        }
    }

    private static int find(JSONArray list, int index, String key, String value) throws JSONException {
        if (index >= 0 && index < list.length()) {
            return index;
        }
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** The sub-device found while pairing: it joins the gateway's list and is reported as newly paired. */
    private static void pair(DevStore.Dev d, JSONObject ctrl) throws JSONException {
        JSONArray list = list(d, GATEWAY);
        JSONObject sub = new JSONObject().put("DevID", d.sn + "_" + (list.length() + 1)).put("Name", "");
        for (String key : new String[]{"Manu", "MainType", "SubType", "Model", "ConType"}) {
            sub.putOpt(key, ctrl.opt(key));
        }
        list.put(sub);
        JSONObject report = new JSONObject(sub.toString()).put("Status", 3);
        byte[] data = FunSDK.bytes(new JSONObject().put("IOTStatus", new JSONArray().put(report)).toString());
        Set<Integer> users;
        synchronized (DevIOT.class) {
            users = new HashSet<>(uploads.getOrDefault(d.sn, new HashSet<>()));
        }
        for (int user : users) {
            DevStore.post(user, EUIMSG.DEV_ON_UPLOAD_DATA, 0, 0, 0, d.sn, data);
        }
    }

    /**
     * A consumer sensor command, answered Ret 100 with the sensors ({DevID, DevName}) the device
     * paired: StartAddDev pairs the first sensor in reach (answered as "StartAddDev"), or answers Ret
     * 108 (timed out) when none is; GetAllDevList lists the paired ones; ChangeDevName (Arg1 the
     * sensor, Arg2 its name) and DeleteDev (Arg1) change them. Null for other commands.
     */
    private static String consumer(DevStore.Dev d, JSONObject cmd) throws JSONException {
        JSONArray paired = list(d, CONSUMER);
        JSONObject answer = new JSONObject().put("Name", CONSUMER).put("Ret", 100);
        int i = find(paired, -1, "DevID", cmd.optString("Arg1"));
        switch (cmd.optString("Cmd")) {
            case "StartAddDev":
                JSONObject sensor;
                synchronized (DevIOT.class) {
                    List<JSONObject> reach = inReach.getOrDefault(d.sn, new ArrayList<>());
                    sensor = reach.isEmpty() ? null : reach.remove(0);
                }
                if (sensor == null) {
                    return answer.put("Ret", 108).toString();
                }
                paired.put(sensor);
                return answer.put("StartAddDev", sensor).toString();
            case "GetAllDevList":
                return answer.put(CONSUMER, paired).toString();
            case "ChangeDevName":
                if (i >= 0) {
                    paired.getJSONObject(i).put("DevName", cmd.optString("Arg2"));
                }
                return answer.put("Ret", i >= 0 ? 100 : 103).toString();
            case "DeleteDev":
                if (i >= 0) {
                    paired.remove(i);
                }
                return answer.put("Ret", i >= 0 ? 100 : 103).toString();
            case "StopAddDev":
                return answer.toString();
            default:
                return null;
        }
    }

    /** The list a config holds, made empty when the device has none yet. */
    private static JSONArray list(DevStore.Dev d, String name) throws JSONException {
        JSONObject cfg = d.configs.get(name);
        if (cfg == null || !(cfg.opt(name) instanceof JSONArray)) {
            cfg = new JSONObject().put("Name", name).put(name, new JSONArray());
            d.configs.put(name, cfg);
        }
        return cfg.getJSONArray(name);
    }

    /** n of a name ending in ".[n]", else -1. */
    private static int index(String name) {
        int at = name.lastIndexOf(".[");
        return at < 0 || !name.endsWith("]") ? -1 : Integer.parseInt(name.substring(at + 2, name.length() - 1));
    }
}
