/*
 * Read-only holder for one order row in a list: the other party's nickname and icon, the service
 * type and its description, pricing, status, pay status and the allowed actions. Every field has a
 * getter and none has a setter, so nothing in the class changes a value once the object is filled.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表项
 */
public class OrderBean implements Serializable {

    private String orderId;
    private String nickname;
    private String icon;
    private String orderStatusDes;
    private String serviceType;
    private String serviceTypeDes;
    /**
     * Prices, minutes and quantity are all strings, so any sum or product needs parsing first.
     */
    private String unitPrice;  //单价(分)
    private String unitMinutes;
    private String quantity;
    private String orderPayablePrice;  //应付金额(分)
    private String servantId;
    private String clientId;
    private String payStatus;
    private List<String> actions;  //可执行的操作

    public String getOrderId() {
        return orderId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getOrderStatusDes() {
        return orderStatusDes;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeDes() {
        return serviceTypeDes;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUnitMinutes() {
        return unitMinutes;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOrderPayablePrice() {
        return orderPayablePrice;
    }

    public String getServantId() {
        return servantId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public List<String> getActions() {
        return actions;
    }
}
