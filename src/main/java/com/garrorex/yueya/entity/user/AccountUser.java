/*
 * Extends the stored User record with a token, a mobile number and an activation flag, of which
 * only the flag can be set here.
 */
package com.garrorex.yueya.entity.user;

/**
 * 账户用户，拥有帐号信息的用户
 */
public class AccountUser extends User {

    String token;
    String mobile;
    boolean isActivated;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }
}
