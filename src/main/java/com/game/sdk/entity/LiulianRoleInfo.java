/*
 * Plain holder for the player's current role: id, name, server id and level.
 */
package com.game.sdk.entity;

public class LiulianRoleInfo {

    /**
     * All four are kept as strings exactly as set, with no number parsing, and each is null until
     * its setter runs.
     */
    private String roleID, roleName, serverID, roleLevel;

    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
}
