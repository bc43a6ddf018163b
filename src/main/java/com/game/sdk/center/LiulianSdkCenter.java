/*
 * Holds one process-wide instance, created when the class loads, that carries the current login
 * result, role details and platform info between parts of the SDK. Callers fill it through the
 * setters and read it back later through the getters. Any field not yet set reads as null, and a
 * setter can also clear a field by passing null, as the test does with the role.
 */
package com.game.sdk.center;

import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.entity.PlatFormInfo;
import com.game.sdk.net.model.LoginReturn;

public class LiulianSdkCenter {

    private static final LiulianSdkCenter instance = new LiulianSdkCenter();

    private LoginReturn loginInfo;
    private LiulianRoleInfo rolesInfo;
    private PlatFormInfo mPlatFormInfo;

    public static LiulianSdkCenter getInstance() { return instance; }
    public LoginReturn getLoginInfo() { return loginInfo; }
    public void setLoginInfo(LoginReturn loginInfo) { this.loginInfo = loginInfo; }
    public LiulianRoleInfo getRolesInfo() { return rolesInfo; }
    public void setRolesInfo(LiulianRoleInfo rolesInfo) { this.rolesInfo = rolesInfo; }
    public PlatFormInfo getmPlatFormInfo() { return mPlatFormInfo; }
    public void setmPlatFormInfo(PlatFormInfo mPlatFormInfo) { this.mPlatFormInfo = mPlatFormInfo; }
}
