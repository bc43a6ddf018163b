/*
 * Holds the logged-in user's uid and uname as strings; both are null until their setters run.
 */
package com.game.sdk.net.model;

public class LoginReturn {

    private String uid, uname;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
}
