/*
 * Holds the order a game passes in for payment, with getters for only some fields. Every field
 * starts as 0 or null until its setter is called.
 */
package com.brivivia.supersdk.common.bean;

/**
 * 游戏下单信息; price is counted in moneyUnit.
 */
public class PayInfoBean {

    /**
     * Picks how price is read: six yuan is 600 in Fen, 6 in Yuan and 6000 in Li.
     */
    public enum MoneyUnit {
        Fen, Yuan, Li
    }

    /**
     * A whole number, so an amount smaller than one unit needs a smaller unit.
     */
    private int price;
    /**
     * Null until set, so price alone does not say how it is counted.
     */
    private MoneyUnit moneyUnit;
    private String orderId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Extra data passed through with the order.
     */
    private String ext1;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public MoneyUnit getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(MoneyUnit moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
