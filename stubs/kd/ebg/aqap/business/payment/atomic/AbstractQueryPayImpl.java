// Stand-in for the host platform: the base of a payment-status service.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.atomic.AbstractBankImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public abstract class AbstractQueryPayImpl extends AbstractBankImpl<BankPayRequest, EBBankPayResponse> {

    public abstract int getBatchSize();
}
