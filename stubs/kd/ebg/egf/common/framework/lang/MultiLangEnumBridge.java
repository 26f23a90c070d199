// Stand-in for the host platform: a text with its resource id.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {

    private final String description;

    public MultiLangEnumBridge(String description, String resourceID, String system) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
