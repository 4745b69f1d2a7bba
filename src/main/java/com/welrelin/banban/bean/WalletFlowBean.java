/*
 * Represents one entry in a wallet's transaction flow. It holds type, source type and order type,
 * each with a description string, plus order number, amount, creation time, withdrawal platform
 * with its description, platform, and review status with its description. Every field is a String
 * behind a plain getter and setter pair, with no parsing or validation. Amounts and times are
 * therefore kept exactly as they were set, and unset fields read null.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

public class WalletFlowBean implements Serializable{

    private String type;
    private String typeDes;
    private String sourceType;
    private String sourceTypeDes;
    private String orderType;
    private String orderTypeDes;
    private String orderSn;             //交易单号
    /**
     * Kept as a String, so a caller summing or comparing amounts must parse it first and handle a
     * null or malformed value.
     */
    private String amount;              //交易金额
    /**
     * Stored as text, not a timestamp, so ordering entries by time needs the caller to parse it.
     */
    private String createTime;          //交易时间
    private String withdrawPlatform;    //提现账户
    private String platform;             //平台
    /**
     * The status code and verifyStatusDes are set separately; nothing here derives one from the
     * other.
     */
    private String verifyStatus;        //审核状态
    private String verifyStatusDes;     //审核状态描述

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceTypeDes() {
        return sourceTypeDes;
    }

    public void setSourceTypeDes(String sourceTypeDes) {
        this.sourceTypeDes = sourceTypeDes;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeDes() {
        return orderTypeDes;
    }

    public void setOrderTypeDes(String orderTypeDes) {
        this.orderTypeDes = orderTypeDes;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWithdrawPlatform() {
        return withdrawPlatform;
    }

    public void setWithdrawPlatform(String withdrawPlatform) {
        this.withdrawPlatform = withdrawPlatform;
    }

    public String getWithdrawPlatformDes() {
        return withdrawPlatformDes;
    }

    public void setWithdrawPlatformDes(String withdrawPlatformDes) {
        this.withdrawPlatformDes = withdrawPlatformDes;
    }

    /**
     * Declared after its accessors; field placement in Java has no effect on these getters and
     * setters.
     */
    private String withdrawPlatformDes;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }


    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getVerifyStatusDes() {
        return verifyStatusDes;
    }

    public void setVerifyStatusDes(String verifyStatusDes) {
        this.verifyStatusDes = verifyStatusDes;
    }
}
