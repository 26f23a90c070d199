// Stand-in for the host platform: how the configuration screen takes an item's value.
package kd.ebg.egf.common.constant;

public enum ConfigInputType {
    CLICK_TEXT("clickText"), TEXTAREA("textarea");

    private final String inputType;

    ConfigInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputType() {
        return inputType;
    }
}
