// Stand-in for the host platform: one business item of the configuration screen and its value in the settings store.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {

    private String key;
    private String name;
    private List<String> sourceNames = new ArrayList<>();
    private List<String> sourceValues = new ArrayList<>();
    private List<String> defaultValues = new ArrayList<>();

    public static PropertyConfigItem builder() {
        return new PropertyConfigItem();
    }

    public PropertyConfigItem key(String key) {
        this.key = key;
        return this;
    }

    public PropertyConfigItem mlName(MultiLangEnumBridge name) {
        this.name = name.getDescription();
        return this;
    }

    public PropertyConfigItem mlSourceNames(List<MultiLangEnumBridge> sourceNames) {
        this.sourceNames = new ArrayList<>();
        sourceNames.forEach(bridge -> this.sourceNames.add(bridge.getDescription()));
        return this;
    }

    public PropertyConfigItem sourceNames(List<String> sourceNames) {
        this.sourceNames = sourceNames;
        return this;
    }

    public PropertyConfigItem sourceValues(List<String> sourceValues) {
        this.sourceValues = sourceValues;
        return this;
    }

    public PropertyConfigItem defaultValues(List<String> defaultValues) {
        this.defaultValues = defaultValues;
        return this;
    }

    // How the screen describes, shows and takes the item: this stand-in has no screen.
    public PropertyConfigItem mlDesc(List<MultiLangEnumBridge> desc) {
        return this;
    }

    public PropertyConfigItem isAccNo(boolean isAccNo) {
        return this;
    }

    public PropertyConfigItem mustInput(boolean mustInput) {
        return this;
    }

    public PropertyConfigItem isHide(boolean isHide) {
        return this;
    }

    public PropertyConfigItem readonly(boolean readonly) {
        return this;
    }

    public PropertyConfigItem type(String type) {
        return this;
    }

    public PropertyConfigItem inputType(String inputType) {
        return this;
    }

    public PropertyConfigItem set2MaxValueNum(int maxValueNum) {
        return this;
    }

    public PropertyConfigItem build() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<String> getSourceNames() {
        return sourceNames;
    }

    public List<String> getSourceValues() {
        return sourceValues;
    }

    public List<String> getDefaultValues() {
        return defaultValues;
    }

    private String valueOf(String settingsKey) {
        String value = EBContext.getContext().getSettings().getProperty(settingsKey);
        return value != null ? value : defaultValues.isEmpty() ? null : defaultValues.get(0);
    }

    public String getCurrentValue() {
        return valueOf(key);
    }

    public String getCurrentValueWithObjectID(String accNo) {
        return valueOf(key + "." + accNo);
    }

    public boolean getCurrentValueAsBoolean() {
        return Boolean.parseBoolean(getCurrentValue());
    }

    /** The values, comma-separated in the settings store. */
    public List<String> getCurrentValues() {
        String value = EBContext.getContext().getSettings().getProperty(key);
        return value == null ? defaultValues : Arrays.asList(value.split(","));
    }
}
