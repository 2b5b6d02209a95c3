/* Plain stand-in for the WeltaNia platform (another product), with only what ChuDianChannel uses. */
package com.weltania.android.bean;

/**
 * A role report: who the role is and which game event it comes from.
 */
public class WeltaNiaRole {
    public enum Event { create, enter, levelup }

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String rolePower;
    private String serverName;
    private Event roleEvent;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Event getRoleEvent() {
        return roleEvent;
    }

    public void setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
    }
}
