package com.jf.arms.eventlog;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): one logged event with its key/value content; commit writes it to the log. */
public class MyEventLogBuilder {
    private final EventNames mEventName;
    private final JSONObject mContent = new JSONObject();

    public MyEventLogBuilder(EventNames eventName) {
        mEventName = eventName;
    }

    public MyEventLogBuilder add(String key, String value) {
        try {
            mContent.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void commit() {
        Log.i("EventLog", mEventName.name().toLowerCase() + " " + mContent);
    }
}
