package com.valdanix.yyhouse.http.base;

/**
 * The server's envelope: code 0 is success, msg is shown to the user, data is the payload and num
 * the page number the server hands back.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;
    private int num;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
