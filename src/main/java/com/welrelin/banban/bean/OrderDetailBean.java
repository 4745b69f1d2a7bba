/*
 * Full details of one order: ids and order number, creation and appointment times, status, the
 * buyer's note and address, the other party's profile, service and pricing, plus the allowed
 * actions, services provided and style tags. Identity, time, status and action fields have getters
 * only. The counterpart and pricing fields, from servantId through quantity, plus style, also have
 * setters, so whoever holds the object can overwrite them after it is built. It is Serializable
 * and is nested as a push message's extra info.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean implements Serializable {

    private String orderId;
    private String orderSn;  //订单号
    private String orderCreateTime;
    private String orderStatusDes;
    private String payStatus;
    private String appointmentTime;  //预约时间
    private String buyerRemark;
    private String serviceAddress;
    private String clientId;
    private String servantId;
    private String icon;
    private String nickname;
    private String score;  //好评度
    private String serviceType;
    private String serviceTypeDes;
    private String unit;
    private String unitMinutes;
    private String minutes;
    /**
     * Kept as text in fen like orderPayablePrice; the setter stores whatever it is given with no
     * numeric check.
     */
    private String unitPrice;  //单价(分)
    private String orderPayablePrice;  //应付金额(分)
    /**
     * quantity, unit, unitMinutes and minutes are independent strings; setting one recomputes
     * nothing else, including the payable price.
     */
    private String quantity;
    private List<String> actions;  //可执行的操作
    private List<String> serviceProvided;
    private List<CommonEnumBean> style;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderStatusDes() {
        return orderStatusDes;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServantId() {
        return servantId;
    }

    /**
     * servantId can be replaced but clientId cannot, since only the former has a setter.
     */
    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeDes() {
        return serviceTypeDes;
    }

    public void setServiceTypeDes(String serviceTypeDes) {
        this.serviceTypeDes = serviceTypeDes;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitMinutes() {
        return unitMinutes;
    }

    public void setUnitMinutes(String unitMinutes) {
        this.unitMinutes = unitMinutes;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getOrderPayablePrice() {
        return orderPayablePrice;
    }

    public void setOrderPayablePrice(String orderPayablePrice) {
        this.orderPayablePrice = orderPayablePrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * actions and serviceProvided have no setters, but the getters return the stored lists
     * themselves, so changing a returned list changes this bean.
     */
    public List<String> getActions() {
        return actions;
    }

    public List<String> getServiceProvided() {
        return serviceProvided;
    }

    public List<CommonEnumBean> getStyle() {
        return style;
    }

    /**
     * Stores the given list object, not a copy, so later changes the caller makes to it show
     * through getStyle.
     */
    public void setStyle(List<CommonEnumBean> style) {
        this.style = style;
    }
}
