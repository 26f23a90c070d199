// Stand-in for the host platform: a balance-statement query for one account in one currency.
package kd.ebg.aqap.business.balancereconciliation.bank;

public class BankBalanceStatementRequest {

    private final String accNo;
    private final String currency;

    public BankBalanceStatementRequest(String accNo, String currency) {
        this.accNo = accNo;
        this.currency = currency;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getCurrency() {
        return currency;
    }
}
