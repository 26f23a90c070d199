// Stand-in for the host platform: shared texts of the configuration screen.
package kd.ebg.aqap.business.util;

import java.util.List;

import com.google.common.collect.Lists;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfigUtil {

    /** The description of the KD-flag item, ending with the bank's own line. */
    public static List<MultiLangEnumBridge> getKdFlagDesc(MultiLangEnumBridge bankLine) {
        return Lists.newArrayList(new MultiLangEnumBridge("支付时是否在附言中加入KD标记。", "BankBusinessConfigUtil_0",
                "ebg-aqap-business"), bankLine);
    }
}
