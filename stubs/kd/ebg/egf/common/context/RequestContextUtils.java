// Stand-in for the host platform: the current request's charset and parameters, read from the settings store.
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    public static String getCharset() {
        return EBContext.getContext().getSettings().getProperty("charset", "GBK");
    }

    public static String getBankParameterValue(String name) {
        return EBContext.getContext().getSettings().getProperty("bank." + name);
    }

    public static String getRunningParam(String name) {
        return EBContext.getContext().getSettings().getProperty("running." + name);
    }
}
