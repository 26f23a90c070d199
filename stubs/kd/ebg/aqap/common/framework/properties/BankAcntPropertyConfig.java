// Stand-in for the host platform: the account's type, a shared business item read per account.
package kd.ebg.aqap.common.framework.properties;

import com.google.common.collect.Lists;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankAcntPropertyConfig {

    static final PropertyConfigItem accType = PropertyConfigItem.builder().key("accType")
            .mlName(new MultiLangEnumBridge("账户类别", "BankAcntPropertyConfig_0", "ebg-aqap-common"))
            .defaultValues(Lists.newArrayList("normal")).isAccNo(true).build();

    public static String getAccType(String accNo) {
        return accType.getCurrentValueWithObjectID(accNo);
    }
}
