package com.brivivia.sdk.common.core;

/**
 * Broadcast actions sent inside the game's process.
 */
public final class SDKActions {
    /** 用户信息(余额)变化 */
    public static final String USER_INFO_CHANGED = "com.brivivia.sdk.action.USER_INFO_CHANGED";
}
