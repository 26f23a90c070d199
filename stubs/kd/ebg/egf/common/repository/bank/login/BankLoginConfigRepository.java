// Stand-in for the host platform: the bank-login settings, read from the settings store.
package kd.ebg.egf.common.repository.bank.login;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.context.EBContext;

public class BankLoginConfigRepository {

    /** The row of settings key login.LOGINID.CUSTOMID.CONFIGID, or null where none is set. */
    public DynamicObject findByBankLoginIDAndCustomIDAndBankConfigID(String bankLoginID, String customID,
            String bankConfigID) {
        String value = EBContext.getContext().getSettings()
                .getProperty("login." + bankLoginID + "." + customID + "." + bankConfigID);
        return value == null ? null : new DynamicObject().set("bank_config_value", value);
    }
}
