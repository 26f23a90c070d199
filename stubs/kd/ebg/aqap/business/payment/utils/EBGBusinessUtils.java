// Stand-in for the host platform: records payment states and finds payment records.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(PaymentInfo[] infos, PaymentState state, String message, String bankCode,
            String bankMessage) {
        for (PaymentInfo info : infos) {
            setPaymentState(info, state, message, bankCode, bankMessage);
        }
    }

    public static void setPaymentState(PaymentInfo info, PaymentState state, String message, String bankCode,
            String bankMessage) {
        info.setPaymentState(state);
        info.setStateMessage(message);
        info.setBankCode(bankCode);
        info.setBankMessage(bankMessage);
    }

    /** The record whose bank detail sequence id is no, or null. */
    public static PaymentInfo selectPaymentInfo(PaymentInfo[] infos, String no) {
        for (PaymentInfo info : infos) {
            if (info.getBankDetailSeqId().equals(no)) {
                return info;
            }
        }
        return null;
    }
}
