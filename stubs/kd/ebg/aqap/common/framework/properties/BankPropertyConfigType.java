// Stand-in for the host platform: the groups of the configuration screen.
package kd.ebg.aqap.common.framework.properties;

public enum BankPropertyConfigType {
    PAY_BIZ_PARAM, PAY_FOR_SALARY_PARAM, BAL_DETAIL_PARAM;

    public String getName() {
        return name();
    }
}
