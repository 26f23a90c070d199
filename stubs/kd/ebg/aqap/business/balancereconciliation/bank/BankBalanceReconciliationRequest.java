// Stand-in for the host platform: the customer's answer to one statement detail.
package kd.ebg.aqap.business.balancereconciliation.bank;

import kd.ebg.aqap.common.model.BalanceReconciliationDetail;

public class BankBalanceReconciliationRequest {

    private final BalanceReconciliationDetail detail;

    public BankBalanceReconciliationRequest(BalanceReconciliationDetail detail) {
        this.detail = detail;
    }

    public BalanceReconciliationDetail getDetail() {
        return detail;
    }
}
