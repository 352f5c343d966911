package com.jf.arms.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): device data converted to JSON: the property it reports and its values */
public class DataToJsonResp implements Serializable {
    private String data;
    private String propCode;
    private List<PropValueResp> propValue = new ArrayList<>();

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPropCode() {
        return propCode;
    }

    public void setPropCode(String propCode) {
        this.propCode = propCode;
    }

    public List<PropValueResp> getPropValue() {
        return propValue;
    }

    public void setPropValue(List<PropValueResp> propValue) {
        this.propValue = propValue;
    }
}
