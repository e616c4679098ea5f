/*
 * Serializable holder for one role report: a command type plus server, role, level, VIP level and
 * balance fields. Each field has a plain getter and setter with no checks.
 */
package com.dorratra.sdk.model;

import java.io.Serializable;

/**
 * SDK通用上报内容
 */
public class XStatInfo implements Serializable {

    private String cmd;//类型
    private String serverId;    //分区ID
    private String serverName; //区名
    private String roleId;      //角色ID
    private String roleName; //角色名
    /**
     * Unset int fields read as 0, so a report that never calls setRoleLvl or setVipLvl carries
     * level 0 rather than an absent value.
     */
    private int roleLvl; //角色等级
    private int vipLvl; //vip等级
    /**
     * The balance is kept as text rather than a number, so whatever format the caller passes is
     * stored unchanged.
     */
    private String roleBalance; //角色已有的货币

    /**
     * Builds a sample report with cmd and roleBalance left null and then discards it; nothing is
     * sent or returned.
     */
    public static void main(String[] args) {
        XStatInfo info = new XStatInfo();
        info.setServerId("服务器ID,数字类型 ");
        info.setServerName("服务器名称");
        info.setRoleId("角色ID");
        info.setRoleName("角色名称");
        info.setRoleLvl(10);
        info.setVipLvl(5);
    }

    public String getCmd() {
        return cmd;
    }

    public String getRoleBalance() {
        return roleBalance;
    }


    public String getRoleId() {
        return roleId;
    }

    public int getRoleLvl() {
        return roleLvl;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getVipLvl() {
        return vipLvl;
    }


    public void setCmd(String cmd) {
        this.cmd = cmd;
    }


    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLvl(int roleLvl) {
        this.roleLvl = roleLvl;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }
}
