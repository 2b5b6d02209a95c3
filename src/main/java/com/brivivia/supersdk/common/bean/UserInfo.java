/*
 * Holds the account a login returns: an id and token fixed at construction, plus a birth date and
 * a verification flag that can be set later.
 */
package com.brivivia.supersdk.common.bean;

/**
 * The channel account that a login returns to the game.
 */
public class UserInfo {
    /**
     * Set once in the constructor.
     */
    private final String userId;
    private final String token;
    private String birthDate;
    /** 1 实名认证通过, 0 未通过 */
    private int identityVerify;

    /**
     * Both values are stored as given; birthDate stays null and identityVerify 0 until set.
     */
    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * 0 until set, which reads as not verified.
     */
    public int getIdentityVerify() {
        return identityVerify;
    }

    public void setIdentityVerify(int identityVerify) {
        this.identityVerify = identityVerify;
    }
}
