package com.jf.arms.resp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): one page of families, with the devices of each */
public class BasePageRespV2<T, V> implements Serializable {
    private int total;
    public List<T> data;
    public Map<String, List<V>> extra;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Map<String, List<V>> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, List<V>> extra) {
        this.extra = extra;
    }
}
