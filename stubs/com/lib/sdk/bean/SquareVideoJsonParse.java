package com.lib.sdk.bean;

import com.alibaba.fastjson.JSON;

/** Stand-in for the camera vendor's SDK helper SquareVideoJsonParse (not served by any registry): reads a shared video's info. */
public class SquareVideoJsonParse {

    public static SquareVideo getLiveVideoInfo(String json) {
        try {
            return JSON.parseObject(json, SquareVideo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
