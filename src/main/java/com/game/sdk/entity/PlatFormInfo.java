/*
 * Holds the platform app id set by the caller; it is null until set.
 */
package com.game.sdk.entity;

public class PlatFormInfo {

    private String appId;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
}
