package com.jf.arms.resp;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): one page of a server list */
public class BasePageResp<T> implements Serializable {
    private int pageNo;
    private int pageSize;
    public int total;
    public List<T> data;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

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
}
