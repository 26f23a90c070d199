// Stand-in for the host platform: one detail of a balance statement and its reconciliation state.
package kd.ebg.aqap.common.model;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.business.balancereconciliation.utils.BalanceReconciliationState;

public class BalanceReconciliationDetail {

    private final Map<String, String> biz = new HashMap<>();
    private String accNo;
    private String balance;
    private String month;
    private String currency;
    private String checkStatus;
    private BalanceReconciliationState state;
    private String bankCode;
    private String bankMessage;

    public String getBiz(String key) {
        return biz.get(key);
    }

    public void setBiz(String key, String value) {
        biz.put(key, value);
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public BalanceReconciliationState getState() {
        return state;
    }

    public void setState(BalanceReconciliationState state) {
        this.state = state;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankMessage() {
        return bankMessage;
    }

    public void setBankMessage(String bankMessage) {
        this.bankMessage = bankMessage;
    }
}
