package com.valdanix.yyhouse.bean;

/**
 * An upload's answer: success, and the stored file names, comma-separated.
 */
public class UploadPicBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
