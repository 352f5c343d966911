/*
 * Pulls the Tips text out of a sensor's JSON status reply with fastjson. It returns an empty
 * string, never null, when any level of the reply is missing.
 */
package com.sydevia.sensor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Reads what a sensor reports about itself from its "InquiryStatus" reply. */
public class SensorCommon {

    /** The sensor's own tip text ("Tips"), or "" when the reply holds none. */
    public String getTips(String json) {
        JSONObject root = JSON.parseObject(json);
        JSONObject status = root == null ? null : root.getJSONObject("InquiryStatus");
        // A null root or {"InquiryStatus":{}} gives ""; {"InquiryStatus":{"Tips":"x"}} gives "x".
        if (status == null || status.getString("Tips") == null) {
            return "";
        }
        return status.getString("Tips");
    }
}
