package com.jf.arms.resp;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a server answer: code (2000 is success), message and data */
public class BaseResp<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public static final int SUCCESS = 2000;

    public BaseResp() {
    }

    public BaseResp(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
