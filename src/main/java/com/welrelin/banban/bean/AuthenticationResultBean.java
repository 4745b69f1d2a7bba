/*
 * Carries a user's verification results as plain Strings: separate statuses for the guide,
 * accompany and consult services, whether a cash deposit has been paid and whether its refund may
 * be requested, the refund's processing status, and face-verification and integrity flags. Each
 * field is reached only through its own getter and setter pair, with no validation, defaulting or
 * conversion, so a field that was never set reads back as null. Because even the yes/no flags are
 * Strings, callers decide for themselves which values count as true.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 认证结果
 */
public class AuthenticationResultBean implements Serializable {

    /**
     * 导购认证状态
     */
    private String guideVerifyStatus;
    /**
     * 陪练认证状态
     */
    private String accompanyVerifyStatus;
    /**
     * 私信认证状态
     */
    private String consultVerifyStatus;

    /**
     * 是否可以申请退还保证金
     */
    private String isCanApplyRefundCashDeposit;

    /**
     * 是否已缴纳保证金
     */
    private String isPayedCashDeposit;

    /**
     * 是否通过了人脸识别认证
     */
    private String isPassedFaceVerify;

    /**
     * Has no description of its own; like every other field here it is a String that stays null
     * until its setter is called.
     */
    private String isPassedIntegrityRungs;

    /**
     * 退保证金退款状态
     */
    private String cashDepositRefundProcessingStatus ;

    /**
     * Returns the stored String unchanged; nothing here maps it to a boolean.
     */
    public String getIsPassedIntegrityRungs() {
        return isPassedIntegrityRungs;
    }

    public void setIsPassedIntegrityRungs(String isPassedIntegrityRungs) {
        this.isPassedIntegrityRungs = isPassedIntegrityRungs;
    }

    public String getIsPayedCashDeposit() {
        return isPayedCashDeposit;
    }

    public void setIsPayedCashDeposit(String isPayedCashDeposit) {
        this.isPayedCashDeposit = isPayedCashDeposit;
    }

    public String getIsPassedFaceVerify() {
        return isPassedFaceVerify;
    }

    public void setIsPassedFaceVerify(String isPassedFaceVerify) {
        this.isPassedFaceVerify = isPassedFaceVerify;
    }

    public String getGuideVerifyStatus() {
        return guideVerifyStatus;
    }

    public void setGuideVerifyStatus(String guideVerifyStatus) {
        this.guideVerifyStatus = guideVerifyStatus;
    }

    public String getAccompanyVerifyStatus() {
        return accompanyVerifyStatus;
    }

    public void setAccompanyVerifyStatus(String accompanyVerifyStatus) {
        this.accompanyVerifyStatus = accompanyVerifyStatus;
    }

    public String getConsultVerifyStatus() {
        return consultVerifyStatus;
    }

    public void setConsultVerifyStatus(String consultVerifyStatus) {
        this.consultVerifyStatus = consultVerifyStatus;
    }

    public String getIsCanApplyRefundCashDeposit() {
        return isCanApplyRefundCashDeposit;
    }

    public void setIsCanApplyRefundCashDeposit(String isCanApplyRefundCashDeposit) {
        this.isCanApplyRefundCashDeposit = isCanApplyRefundCashDeposit;
    }

    public String getCashDepositRefundProcessingStatus() {
        return cashDepositRefundProcessingStatus;
    }

    public void setCashDepositRefundProcessingStatus(String cashDepositRefundProcessingStatus) {
        this.cashDepositRefundProcessingStatus = cashDepositRefundProcessingStatus;
    }
}
