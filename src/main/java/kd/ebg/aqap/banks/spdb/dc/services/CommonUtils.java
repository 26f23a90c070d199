/*
 * Helpers shared by the payment services.
 */
package kd.ebg.aqap.banks.spdb.dc.services;

import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;

public class CommonUtils {

    /**
     * The master ID configured for the account, else the bank parameter masterIds.
     */
    public static String getClientID(String accNo) {
        String masterID = BankBusinessConfig.getPayMasterID(accNo);
        if (StringUtils.isEmpty(masterID)) {
            masterID = RequestContextUtils.getBankParameterValue("masterIds");
        }
        return masterID;
    }
}
