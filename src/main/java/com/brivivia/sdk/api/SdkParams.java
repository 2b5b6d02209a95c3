package com.brivivia.sdk.api;

/**
 * What the game hands to BTGoSDK.init: its app id and key from the BTGo console and the screen
 * orientation.
 */
public class SdkParams {
    /**
     * init sends appId and appKey as "appid" and "appkey"; login sends only appId.
     */
    private String appId;
    private String appKey;
    private int orientation;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
