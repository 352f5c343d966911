package com.lib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the camera vendor's pet feeder (not served by any registry), behind {@link DevStore}:
 * it feeds on a manual feeding that comes through its serial port (the web service's device data,
 * JSON text such as {"feed": "3"}) or as the command "OPFeedManual", keeps each feeding in its
 * history (the config "OPFeedHistory") and its feeding plan ("OPFeedBook"), answers its serial port
 * as device data that the web service reads ({"propCode": .., "propValue": [{..}]}), and reports to
 * the cloud its feedings and its night vision mode.
 */
public final class DevFeeder {
    /** The device command that carries a serial port's data (see DevConfigManager.setDevCmd). */
    static final String SERIAL_PORTS = "SerialPorts";
    private static final String MANUAL = "OPFeedManual";
    private static final String HISTORY = "OPFeedHistory";
    private static final String BOOK = "OPFeedBook";
    /** The camera's night vision modes by their number in Camera.Param DayNightColor. */
    private static final String[] DAY_NIGHT_COLORS = {"Auto", "Color", "BlackWhite"};

    private DevFeeder() {
    }

    /** The answer to the feeder's serial port data or feeding command, or null for other commands. */
    static String command(DevStore.Dev d, String name, String json) throws JSONException {
        if (MANUAL.equals(name)) {
            int servings = new JSONObject(json).getJSONObject(MANUAL).getInt("servings");
            feed(d, servings);
            return new JSONObject().put("Name", MANUAL).put("Ret", 100)
                    .put(MANUAL, new JSONObject().put("Servings", servings).put("NotFeeding", 0)).toString();
        }
        if (BOOK.equals(name) && json.startsWith("{")) {
            return book(d, new JSONObject(json).getJSONObject(BOOK));
        }
        if (!SERIAL_PORTS.equals(name)) {
            return null;
        }
        JSONObject data = json.startsWith("{") ? new JSONObject(json) : new JSONObject();
        JSONObject answer = new JSONObject();
        if (data.has("feed")) {
            feed(d, data.getInt("feed"));
            answer.put("propCode", "feedResult")
                    .put("propValue", new JSONArray().put(new JSONObject().put("usedValue", data.getInt("feed"))));
        }
        return answer.toString();
    }

    /**
     * Changes the feeding plan (the config BOOK, {"feedBookBeans": [..]}) by the plan's "action":
     * "Add" appends its feedings, "Modify" replaces the feeding whose time is the sent "oriTime",
     * "Delete" removes the feeding of the sent time. A kept feeding's "oriTime" is its time.
     */
    private static String book(DevStore.Dev d, JSONObject plan) throws JSONException {
        if (!d.configs.containsKey(BOOK)) {
            d.configs.put(BOOK, new JSONObject().put("Name", BOOK).put(BOOK, new JSONObject().put("feedBookBeans", new JSONArray())));
        }
        JSONArray books = d.configs.get(BOOK).getJSONObject(BOOK).getJSONArray("feedBookBeans");
        JSONArray sent = plan.getJSONArray("feedBookBeans");
        String action = plan.optString("action");
        for (int i = 0; i < sent.length(); i++) {
            JSONObject book = sent.getJSONObject(i);
            String time = book.optString("Modify".equals(action) ? "oriTime" : "time");
            int at = books.length() - 1;
            while (at >= 0 && !books.getJSONObject(at).optString("time").equals(time)) {
                at--;
            }
            book.put("oriTime", book.optString("time"));
            if ("Add".equals(action)) {
                books.put(book);
            } else if ("Modify".equals(action) && at >= 0) {
                books.put(at, book);
            } else if ("Delete".equals(action) && at >= 0) {
                books.remove(at);
            }
        }
        return new JSONObject().put("Name", BOOK).put("Ret", 100).toString();
    }

    private static void feed(DevStore.Dev d, int servings) throws JSONException {
        if (!d.configs.containsKey(HISTORY)) {
            d.configs.put(HISTORY, new JSONObject().put("Name", HISTORY)
                    .put(HISTORY, new JSONObject().put("FeedHistoryBeans", new JSONArray())));
        }
        d.configs.get(HISTORY).getJSONObject(HISTORY).getJSONArray("FeedHistoryBeans")
                .put(new JSONObject().put("Time", format().format(new Date())).put("Servings", servings));
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    /** The feedings the feeder reported to the cloud, oldest first: {time in ms, servings}. */
    public static List<long[]> feedings(String devId) {
        List<long[]> list = new ArrayList<>();
        DevStore.Dev d = DevStore.devs.get(devId);
        JSONObject history = d == null ? null : d.configs.get(HISTORY);
        try {
            JSONArray items = history == null ? new JSONArray() : history.getJSONObject(HISTORY).getJSONArray("FeedHistoryBeans");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                list.add(new long[]{format().parse(item.getString("Time")).getTime(), item.getInt("Servings")});
            }
        } catch (JSONException | ParseException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** The night vision mode ("Auto", "Color", "BlackWhite") the camera reports to the cloud, from its Camera.Param. */
    public static String dayNightColor(String devId) {
        DevStore.Dev d = DevStore.devs.get(devId);
        String channel = d == null ? null : DevStore.getConfig(devId, "Camera.Param", 0);
        JSONObject param;
        try {
            param = channel == null ? null : new JSONObject(channel).optJSONObject("Camera.Param");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String hex = param == null ? null : param.optString("DayNightColor", null);
        int mode = hex == null ? 0 : Integer.decode(hex);
        return mode >= 0 && mode < DAY_NIGHT_COLORS.length ? DAY_NIGHT_COLORS[mode] : null;
    }
}
