// Stand-in for the host platform: the base of a balance-reconciliation feedback service.
package kd.ebg.aqap.business.balancereconciliation.atomic;

import kd.ebg.aqap.business.atomic.AbstractBankImpl;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceReconciliationResponse;

public abstract class AbstractBalanceReconciliationImpl
        extends AbstractBankImpl<BankBalanceReconciliationRequest, EBBankBalanceReconciliationResponse> {

    public abstract boolean match(BankBalanceReconciliationRequest request);
}
