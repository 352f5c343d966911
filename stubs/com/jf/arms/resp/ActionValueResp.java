package com.jf.arms.resp;

import com.google.gson.Gson;
import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the value of a scene action */
public class ActionValueResp implements Serializable {
    private String id;
    private String prop;
    private String propName;
    private PropValueResp propValue;
    private int isEnable;

    /** Puts the value, as JSON, in prop, the form the server takes. */
    public void setProp() {
        prop = new Gson().toJson(propValue);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public PropValueResp getPropValue() {
        return propValue;
    }

    public void setPropValue(PropValueResp propValue) {
        this.propValue = propValue;
    }

    /** Whether the value names a device property and holds its value. */
    public boolean isValid() {
        return id != null && propValue != null;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
