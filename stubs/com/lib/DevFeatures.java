package com.lib;

import com.basic.G;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for parts of the camera vendor's devices (not served by any registry), behind
 * {@link DevStore}: what a camera says about itself (SystemInfo, and its abilities as
 * SystemFunction), a door lock's remote unlock, a door bell's reserved calls, the storage card with
 * its record files (and the calendar of the days they cover), and the newer firmware that the
 * upgrade server offers for a device (which an upgrade installs).
 */
final class DevFeatures {
    static final String STORAGE = "StorageInfo";
    static final String SYSTEM_INFO = "SystemInfo";
    static final String SYSTEM_FUNCTION = "SystemFunction";
    private static final String RESERVE = "Consumer.ReserveWakeUp";
    private static final String DOOR_LOCK = "OPDoorLockProCmd";
    private static final String SENSOR_ALARM = "Consumer.SensorAlarm";
    /** Device id to the file name of the firmware offered for it. */
    static final Map<String, String> firmwares = new HashMap<>();
    /** Device id to the record files on its card. */
    private static final Map<String, List<H264_DVR_FILE_DATA>> records = new HashMap<>();

    private DevFeatures() {
    }

    /** A plain card: one disk with a video (type 0) and a picture (type 4) partition, sizes in MB as hex. */
    static JSONObject card() {
        try {
            JSONArray parts = new JSONArray()
                    .put(partition(0, 0x7000, 0x3000))
                    .put(partition(4, 0x400, 0x200));
            JSONObject disk = new JSONObject().put("PartNumber", parts.length()).put("Partition", parts);
            return new JSONObject().put("Name", STORAGE).put(STORAGE, new JSONArray().put(disk));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a camera says about itself: its serial number, hardware, firmware and the firmware's build time. */
    static JSONObject systemInfo(String sn) {
        try {
            JSONObject info = new JSONObject().put("SerialNo", sn).put("HardWare", "SIM_IPC")
                    .put("HardWareVersion", "1.00").put("SoftWareVersion", "V1.00.0.SIM")
                    .put("BuildTime", "2026-01-01 00:00:00").put("DeviceModel", "SIM_IPC");
            return new JSONObject().put("Name", SYSTEM_INFO).put(SYSTEM_INFO, info);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's abilities ("Group/Name" of SimSetDevAbility) as its SystemFunction: {"Group": {"Name": true}}. */
    static JSONObject systemFunction(DevStore.Dev d) throws JSONException {
        JSONObject groups = new JSONObject();
        for (Map.Entry<String, Integer> ability : d.abilities.entrySet()) {
            String[] path = ability.getKey().split("/", 2);
            if (path.length == 2) {
                JSONObject group = groups.optJSONObject(path[0]);
                if (group == null) {
                    group = new JSONObject();
                    groups.put(path[0], group);
                }
                group.put(path[1], ability.getValue() != 0);
            }
        }
        return new JSONObject().put("Name", SYSTEM_FUNCTION).put(SYSTEM_FUNCTION, groups);
    }

    /** Installs the firmware offered for the device: its SystemInfo then reports the version the file is named with. */
    static void install(DevStore.Dev d) {
        String file = firmwares.remove(d.sn);
        if (file != null) {
            String version = file.substring(file.lastIndexOf('_') + 1).replaceFirst("\\.bin$", "");
            try {
                d.configs.get(SYSTEM_INFO).getJSONObject(SYSTEM_INFO).put("SoftWareVersion", version);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JSONObject partition(int type, int total, int remain) throws JSONException {
        return new JSONObject().put("Status", 0).put("DirverType", type)
                .put("TotalSpace", String.format("0x%08X", total)).put("RemainSpace", String.format("0x%08X", remain));
    }

    /**
     * A set that the device carries out instead of storing: "OPStorageManager" Clear empties the
     * partition SerialNo/PartNo of the card (a video partition, type 0 or 5, loses the record
     * files). Returns false for any other config.
     */
    static boolean set(DevStore.Dev d, String name, JSONObject obj) throws JSONException {
        if (!"OPStorageManager".equals(name)) {
            return false;
        }
        JSONObject op = obj.getJSONObject(name);
        if ("Clear".equals(op.optString("Action"))) {
            JSONObject part = d.configs.get(STORAGE).getJSONArray(STORAGE).getJSONObject(op.getInt("SerialNo"))
                    .getJSONArray("Partition").getJSONObject(op.getInt("PartNo"));
            part.put("RemainSpace", part.getString("TotalSpace"));
            if (part.optInt("DirverType") == 0 || part.optInt("DirverType") == 5) {
                synchronized (records) {
                    records.remove(d.sn);
                }
            }
        }
        return true;
    }

    /**
     * The answer to a general command that the device handles itself (the door lock commands, the
     * reserved call actions and its clock, OPTimeQuery, a feeder's serial port and feeding, a
     * panoramic PTZ's range GoToPosition), or null for the others.
     */
    static String command(DevStore.Dev d, String name, String json) {
        try {
            switch (name) {
                case "RemoteUnlock":
                    String pwd = new JSONObject(json).getJSONObject(DOOR_LOCK).optString("Arg2");
                    return new JSONObject().put("Name", DOOR_LOCK)
                            .put("Ret", FunSDK.DevMD5Encrypt(pwd).equals(d.pwdMd5) ? 100 : 103).toString();
                case "RemoteOneKeyUnlock":
                case "GetUsrInfo":
                case "ChangeUsrName":
                case "SetMessageStatistics":
                    return doorLock(d, name, new JSONObject(json).getJSONObject(DOOR_LOCK));
                case "SetConsSensorAlarm":
                    // Sent for the door lock, or (as OPConsumerProCmd) for another consumer sensor.
                    return json.contains("\"" + DOOR_LOCK + "\"") ? doorLock(d, name, new JSONObject(json).getJSONObject(DOOR_LOCK))
                            : DevIOT.command(d, name, json);
                case "AddReserveItem":
                case "ChangeReserveItem":
                case "DeleteReserveItem":
                case "GetAllReserveItem":
                    return reserve(d, name, new JSONObject(json).getJSONObject(RESERVE).optJSONObject("Parameter"));
                case "OPSCalendar":
                    return calendar(d, new JSONObject(json).getJSONObject(name));
                case "GoToPosition":
                    // Only a panoramic PTZ knows its range (the config it holds); others refuse.
                    return d.configs.containsKey(name) ? DevStore.getConfig(d.sn, name, -1)
                            : new JSONObject().put("Name", name).put("Ret", 103).toString();
                case "OPTimeQuery":
                    return new JSONObject().put("Name", name).put("Ret", 100)
                            .put(name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date())).toString();
                case "OPAlarm.AlarmOut":
                    // StopAllIntellAlertAlarm silences the camera: its manual alarm's last command reads off.
                    JSONObject manual = d.configs.get("OPRemoteCtrl");
                    if (manual != null && "StopAllIntellAlertAlarm".equals(new JSONObject(json).optString("Action"))) {
                        manual.getJSONObject("OPRemoteCtrl").put("msg", "0x00000000");
                    }
                    return new JSONObject().put("Name", name).put("Ret", 100).toString();
                case DevFeeder.SERIAL_PORTS:
                case "OPFeedManual":
                case "OPFeedBook":
                    return DevFeeder.command(d, name, json);
                default:
                    return DevIOT.command(d, name, json);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A door lock command, answered Ret 100: the lock opens by one key without a password; it keeps
     * what ChangeUsrName (its users, "DoorLockAuthManage") and SetMessageStatistics set, in the
     * config {"Name": DOOR_LOCK, DOOR_LOCK: {..}}; GetUsrInfo answers the users (none until set).
     * SetConsSensorAlarm puts its "ConsSensorAlarm" into the entry of SENSOR_ALARM's
     * "SensorDevCfgList" whose DevID is Arg1 (the lock).
     */
    private static String doorLock(DevStore.Dev d, String name, JSONObject cmd) throws JSONException {
        if (!d.configs.containsKey(DOOR_LOCK)) {
            d.configs.put(DOOR_LOCK, new JSONObject().put("Name", DOOR_LOCK).put(DOOR_LOCK, new JSONObject()));
        }
        JSONObject lock = d.configs.get(DOOR_LOCK).getJSONObject(DOOR_LOCK);
        JSONObject answer = new JSONObject().put("Name", DOOR_LOCK).put("Ret", 100);
        if ("ChangeUsrName".equals(name)) {
            lock.put("DoorLockAuthManage", cmd.getJSONArray("DoorLockAuthManage"));
        } else if ("SetMessageStatistics".equals(name)) {
            lock.put("MessageStatistics", cmd.getJSONObject("MessageStatistics"));
        } else if ("SetConsSensorAlarm".equals(name) && d.configs.containsKey(SENSOR_ALARM)) {
            JSONArray sensors = d.configs.get(SENSOR_ALARM).getJSONObject(SENSOR_ALARM).optJSONArray("SensorDevCfgList");
            for (int i = 0; sensors != null && i < sensors.length(); i++) {
                if (sensors.getJSONObject(i).optString("DevID").equals(cmd.optString("Arg1"))) {
                    sensors.getJSONObject(i).put("ConsSensorAlarm", cmd.getJSONObject("ConsSensorAlarm"));
                }
            }
        } else if ("GetUsrInfo".equals(name)) {
            answer.put(DOOR_LOCK, lock.optJSONArray("DoorLockAuthManage") == null ? new JSONArray() : lock.getJSONArray("DoorLockAuthManage"));
        }
        return answer.toString();
    }

    /**
     * The device's reserved calls, kept as the config {"Name": RESERVE, RESERVE: [items]}; an item
     * is known by its "Name". GetAllReserveItem answers that config; a change or delete of an item
     * the device does not hold answers Ret 103.
     */
    private static String reserve(DevStore.Dev d, String action, JSONObject item) throws JSONException {
        if (!d.configs.containsKey(RESERVE)) {
            d.configs.put(RESERVE, new JSONObject().put("Name", RESERVE).put(RESERVE, new JSONArray()));
        }
        if ("GetAllReserveItem".equals(action)) {
            return DevStore.getConfig(d.sn, RESERVE, -1);
        }
        JSONArray items = d.configs.get(RESERVE).getJSONArray(RESERVE);
        int i = items.length() - 1;
        while (i >= 0 && !items.getJSONObject(i).optString("Name").equals(item.optString("Name"))) {
            i--;
        }
        if ("AddReserveItem".equals(action)) {
            items.put(item);
        } else if (i >= 0 && "ChangeReserveItem".equals(action)) {
            items.put(i, item);
        } else if (i >= 0) {
            items.remove(i);
        }
        return new JSONObject().put("Name", RESERVE).put("Ret", i >= 0 || "AddReserveItem".equals(action) ? 100 : 103).toString();
    }

    /** The month's days that have record files on the card: bit d-1 of "Mask" for day d. */
    private static String calendar(DevStore.Dev d, JSONObject month) throws JSONException {
        String prefix = String.format(Locale.ENGLISH, "%04d-%02d-", month.optInt("Year"), month.optInt("Month"));
        int mask = 0;
        synchronized (records) {
            List<H264_DVR_FILE_DATA> list = records.get(d.sn);
            for (int i = 0; list != null && i < list.size(); i++) {
                String begin = time(list.get(i).st_3_beginTime);
                if (begin.startsWith(prefix)) {
                    mask |= 1 << Integer.parseInt(begin.substring(8, 10)) - 1;
                }
            }
        }
        return new JSONObject().put("Name", "OPSCalendar").put("Ret", 100)
                .put("OPSCalendar", new JSONObject().put("Mask", mask)).toString();
    }

    static void clear() {
        firmwares.clear();
        synchronized (records) {
            records.clear();
        }
    }

    /**
     * A record file of channel chn from begin to end ("yyyy-MM-dd HH:mm:ss"), its size in KB as the
     * camera makes it: a picture 200 KB, a video 128 KB a second (1 Mbit/s).
     */
    static void addRecord(String devId, int chn, String fileName, String begin, String end) {
        H264_DVR_FILE_DATA file = new H264_DVR_FILE_DATA();
        file.st_0_ch = chn;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            file.st_1_size = fileName.endsWith(".jpg") ? 200
                    : (int) ((format.parse(end).getTime() - format.parse(begin).getTime()) / 1000 * 128);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        G.SetValue(file.st_2_fileName, fileName);
        setTime(file.st_3_beginTime, begin);
        setTime(file.st_4_endTime, end);
        synchronized (records) {
            if (!records.containsKey(devId)) {
                records.put(devId, new ArrayList<>());
            }
            records.get(devId).add(file);
        }
    }

    /** The record files of chn that overlap begin to end, in time order. */
    static List<H264_DVR_FILE_DATA> findRecords(String devId, int chn, String begin, String end) {
        List<H264_DVR_FILE_DATA> found = new ArrayList<>();
        synchronized (records) {
            List<H264_DVR_FILE_DATA> list = records.get(devId);
            for (int i = 0; list != null && i < list.size(); i++) {
                H264_DVR_FILE_DATA file = list.get(i);
                if (file.st_0_ch == chn && time(file.st_4_endTime).compareTo(begin) >= 0
                        && time(file.st_3_beginTime).compareTo(end) <= 0) {
                    found.add(file);
                }
            }
        }
        found.sort(Comparator.comparing(file -> time(file.st_3_beginTime)));
        return found;
    }

    /**
     * Marks the minutes of the day (begin to end) that chn's files cover in a record map: byte
     * m / 2 holds minute m, even minutes in the low half, odd ones in the high half, as type 1
     * (a normal record).
     */
    static void recordMap(String devId, int chn, String begin, String end, byte[] map) {
        for (H264_DVR_FILE_DATA file : findRecords(devId, chn, begin, end)) {
            int from = time(file.st_3_beginTime).compareTo(begin) < 0 ? 0 : minute(file.st_3_beginTime);
            int to = time(file.st_4_endTime).compareTo(end) > 0 ? map.length * 2 - 1 : minute(file.st_4_endTime);
            for (int m = from; m <= to; m++) {
                map[m / 2] |= m % 2 == 0 ? 0x01 : 0x10;
            }
        }
    }

    static String time(int year, int month, int day, int hour, int minute, int second) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    private static String time(SDK_SYSTEM_TIME t) {
        return time(t.st_0_year, t.st_1_month, t.st_2_day, t.st_4_hour, t.st_5_minute, t.st_6_second);
    }

    private static int minute(SDK_SYSTEM_TIME t) {
        return t.st_4_hour * 60 + t.st_5_minute;
    }

    private static void setTime(SDK_SYSTEM_TIME t, String time) {
        String[] f = time.split("[- :]");
        t.st_0_year = Integer.parseInt(f[0]);
        t.st_1_month = Integer.parseInt(f[1]);
        t.st_2_day = Integer.parseInt(f[2]);
        t.st_4_hour = Integer.parseInt(f[3]);
        t.st_5_minute = Integer.parseInt(f[4]);
        t.st_6_second = Integer.parseInt(f[5]);
    }
}
