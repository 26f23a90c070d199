// Stand-in for the host platform: records a reconciliation's state on its detail.
package kd.ebg.aqap.business.balancereconciliation.utils;

import kd.ebg.aqap.common.model.BalanceReconciliationDetail;

public class ReconciliationBusinessUtil {

    public static void setBalanceReconciliationState(BalanceReconciliationDetail detail,
            BalanceReconciliationState state, String bankCode, String bankMessage) {
        detail.setState(state);
        detail.setBankCode(bankCode);
        detail.setBankMessage(bankMessage);
    }
}
