// Stand-in for the host platform: the base of a transaction-detail service.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.atomic.AbstractPagedImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public abstract class AbstractDetailImpl extends AbstractPagedImpl<BankDetailRequest, EBBankDetailResponse> {

    public boolean isSupportPage() {
        return false;
    }
}
