// Stand-in for the host platform: the request context, holding the settings store that the host fills.
package kd.ebg.egf.common.context;

import java.util.Properties;

public class EBContext {

    private static final EBContext context = new EBContext();

    /**
     * The host's settings: bank parameters (bank.NAME), running parameters (running.NAME), the
     * charset, the customer id, business items (KEY, and KEY.ACCNO for an account), bank-login
     * settings (login.LOGINID.CUSTOMID.KEY) and platform constants (their code).
     */
    private final Properties settings = new Properties();

    public static EBContext getContext() {
        return context;
    }

    public Properties getSettings() {
        return settings;
    }

    public String getCustomID() {
        return settings.getProperty("customID");
    }
}
