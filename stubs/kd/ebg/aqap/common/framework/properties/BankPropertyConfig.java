// Stand-in for the host platform: the base of a bank version's business items, with the shared choice lists.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import com.google.common.collect.Lists;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {

    protected static final List<MultiLangEnumBridge> mlFalseTrueCN = Lists.newArrayList(
            new MultiLangEnumBridge("否", "BankPropertyConfig_0", "ebg-aqap-common"),
            new MultiLangEnumBridge("是", "BankPropertyConfig_1", "ebg-aqap-common"));
    protected static final List<MultiLangEnumBridge> mlTrueFalseCN = Lists.reverse(mlFalseTrueCN);
    protected static final List<String> falseTrueEN = Lists.newArrayList("false", "true");
    protected static final List<String> trueFalseEN = Lists.newArrayList("true", "false");
    protected static final List<String> defaultTrue = Lists.newArrayList("true");
    protected static final List<String> defaultFalse = Lists.newArrayList("false");

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract List<LinkPayConfig> getLinkPayConfigs();

    /** The shared items, in a new mutable list: here the account type, whatever the switches. */
    protected List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean... switches) {
        return Lists.newArrayList(BankAcntPropertyConfig.accType);
    }

    /** Gives the account-type item its choices: names and values by position. */
    protected void specialAccNoTypeMl(List<PropertyConfigItem> items, List<MultiLangEnumBridge> names,
            List<String> values) {
        BankAcntPropertyConfig.accType.mlSourceNames(names).sourceValues(values);
    }

    protected void setAccTypeDesc(List<PropertyConfigItem> items, List<MultiLangEnumBridge> desc) {
        BankAcntPropertyConfig.accType.mlDesc(desc);
    }
}
