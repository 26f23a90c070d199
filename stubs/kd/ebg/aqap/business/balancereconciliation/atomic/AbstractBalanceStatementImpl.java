// Stand-in for the host platform: the base of a balance-statement service.
package kd.ebg.aqap.business.balancereconciliation.atomic;

import kd.ebg.aqap.business.atomic.AbstractBankImpl;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceStatementResponse;

public abstract class AbstractBalanceStatementImpl
        extends AbstractBankImpl<BankBalanceStatementRequest, EBBankBalanceStatementResponse> {

    public abstract boolean match(BankBalanceStatementRequest request);
}
