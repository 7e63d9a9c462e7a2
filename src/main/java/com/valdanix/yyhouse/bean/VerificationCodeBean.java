/*
 * Holds one smsToken string behind a getter and setter; the field is package-private.
 */
package com.valdanix.yyhouse.bean;

public class VerificationCodeBean {
    String smsToken;

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public String getSmsToken() {
        return smsToken;
    }
}
