// Stand-in for the host platform: the payment's use.
package kd.ebg.aqap.common.framework.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class UseConvertor {

    /** Wages only. */
    public static boolean isSalary(PaymentInfo info) {
        return "wages".equals(info.getUse());
    }
}
