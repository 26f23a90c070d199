// Stand-in for the host platform: platform constants by code, read from the settings store.
package kd.ebg.egf.common.constant;

import kd.ebg.egf.common.context.EBContext;

public class PropertiesConstants {

    public static String getValue(String key) {
        return EBContext.getContext().getSettings().getProperty(key);
    }
}
