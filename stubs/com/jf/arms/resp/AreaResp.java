package com.jf.arms.resp;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): an area of a country */
public class AreaResp implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
