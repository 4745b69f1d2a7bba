/*
 * Holds a wallet summary: available balance, accumulated income, withdrawal account and whether a
 * cash deposit has been paid. All four values are Strings with plain getters and setters, so
 * balances need parsing before arithmetic and unset values read null.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

public class WalletInfoBean implements Serializable {

    private String remainIncome;//可用余额
    private String withdrawIncome;//累计收入
    private String withdrawAccount;

    //是否缴纳押金
    private String isPayedCashDeposit;

    public String getRemainIncome() {
        return remainIncome;
    }

    public void setRemainIncome(String remainIncome) {
        this.remainIncome = remainIncome;
    }

    public String getWithdrawIncome() {
        return withdrawIncome;
    }

    public void setWithdrawIncome(String withdrawIncome) {
        this.withdrawIncome = withdrawIncome;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public String getIsPayedCashDeposit() {
        return isPayedCashDeposit;
    }

    public void setIsPayedCashDeposit(String isPayedCashDeposit) {
        this.isPayedCashDeposit = isPayedCashDeposit;
    }
}
