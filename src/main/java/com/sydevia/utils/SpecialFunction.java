/*
 * Tracks device serial numbers whose video should not be dewarped. A fixed table of hardware-name
 * and build-date prefixes identifies such devices. checkDontDewarpDevice adds a matching device's
 * serial to a list stored as a JSON array in the app's files directory. init must run before any
 * serial is added, because it sets the file path that load and save use.
 */
package com.sydevia.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SpecialFunction {
    static class DontDewarpDeviceInfo {
        String hardware;
        String buildDate;

        private DontDewarpDeviceInfo(String hardware, String buildDate) {
            this.hardware = hardware;
            this.buildDate = buildDate;
        }
    }

    /**
     * Each entry matches by prefix; the same hardware name appears with several build dates.
     */
    static List<DontDewarpDeviceInfo> mDontDewarpDeviceHardware;
    private static SpecialFunction mInstance = null;
    private List<String> mDontDewarpDevSNList;
    private String mDontDewarpPath = null;

    static {
        List<DontDewarpDeviceInfo> arrayList = new ArrayList<>();
        mDontDewarpDeviceHardware = arrayList;
        arrayList.add(new DontDewarpDeviceInfo("HI3518E_RA50H10L", "2017-02-15"));
        mDontDewarpDeviceHardware.add(new DontDewarpDeviceInfo("HI3518E_RA53H13", "2017-01-03"));
        mDontDewarpDeviceHardware.add(new DontDewarpDeviceInfo("HI3518EV200_RC50H20", "2017-03-02"));
        mDontDewarpDeviceHardware.add(new DontDewarpDeviceInfo("HI3518EV200_RC50H20", "2016-12-23"));
        mDontDewarpDeviceHardware.add(new DontDewarpDeviceInfo("HI3518EV200_RC50H20", "2016-11-26"));
        mDontDewarpDeviceHardware.add(new DontDewarpDeviceInfo("HI3518E_50H10L", "2016-12-14"));
        mDontDewarpDeviceHardware.add(new DontDewarpDeviceInfo("HI3518E_53H13", "2017-01-12"));
    }

    public static SpecialFunction getInstance() {
        if (mInstance == null) {
            mInstance = new SpecialFunction();
        }
        return mInstance;
    }

    private SpecialFunction() {
        this.mDontDewarpDevSNList = new ArrayList<>();
    }

    private void load() {
        try {
            // Any read or parse failure is swallowed, leaving the list as it was; entries are
            // appended, so calling init twice can repeat serials already loaded.
            JSONArray array = new JSONArray(new String(FileUtils.readSDFile(this.mDontDewarpPath)));
            for (int i = 0; i < array.length(); i++) {
                String string = array.getString(i);
                this.mDontDewarpDevSNList.add(string);
            }
        } catch (Exception e) {
        }
    }

    private void save() {
        try {
            JSONArray array = new JSONArray();
            for (String sn : this.mDontDewarpDevSNList) {
                array.put(sn);
            }
            // The whole list is rewritten on each save; write errors are ignored, so the file may
            // lag behind memory.
            FileUtils.writeSDFile(this.mDontDewarpPath, array.toString());
        } catch (Exception e) {
        }
    }

    public void init(Context ctx) {
        StringBuilder sb = new StringBuilder();
        sb.append(ctx.getApplicationContext().getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append("special_dontdewarp");
        this.mDontDewarpPath = sb.toString();
        load();
    }

    public boolean isDontDewarp(String sn) {
        // Checks only the in-memory list, which is empty until init has loaded the file.
        return this.mDontDewarpDevSNList.contains(sn);
    }

    public boolean isDontDewarpDevice(String hardware, String buildDate) {
        for (DontDewarpDeviceInfo info : mDontDewarpDeviceHardware) {
            // Both tests are prefix matches, e.g. hardware "HI3518E_53H13_X" with build date
            // "2017-01-12 10:00" matches the last table entry.
            if (hardware.startsWith(info.hardware) && buildDate.startsWith(info.buildDate)) {
                return true;
            }
        }
        return false;
    }

    public void checkDontDewarpDevice(String devSource, String buildDate, String sn) {
        if (isDontDewarpDevice(devSource, buildDate)) {
            putDontDewarpDeviceSN(sn);
        }
    }

    public void putDontDewarpDeviceSN(String sn) {
        // A serial already present is neither added again nor saved.
        if (!this.mDontDewarpDevSNList.contains(sn)) {
            this.mDontDewarpDevSNList.add(sn);
            save();
        }
    }
}
