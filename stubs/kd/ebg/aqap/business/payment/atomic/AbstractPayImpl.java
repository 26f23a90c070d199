// Stand-in for the host platform: the base of a payment service.
package kd.ebg.aqap.business.payment.atomic;

import java.util.Arrays;

import kd.ebg.aqap.business.atomic.AbstractBankImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class AbstractPayImpl extends AbstractBankImpl<BankPayRequest, EBBankPayResponse> {

    public abstract int getBatchSize();

    public abstract Class<? extends IQueryPay> defaultQueryClass();

    public abstract boolean match(PaymentInfo info);

    /** A payroll-type payout: wages, reimbursement or other. */
    public boolean isSalary(PaymentInfo info) {
        return Arrays.asList("wages", "reimbursement", "other").contains(info.getUse());
    }
}
