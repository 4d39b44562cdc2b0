package fenrevex.ebank.base.network;

import fenrevex.ebank.base.utils.Switch;

/** The bank back end's base address for the current environment (Switch.currentEnvir). */
public class URLManager {
    private static final String URL_IT = "https://203.0.113.10:2";
    private static final String URL_ST = "https://203.0.113.10:3";
    private static final String URL_SIT = "https://203.0.113.10:5";
    private static final String URL_UAT = "https://203.0.113.10:6";
    private static final String URL_PRD = "https://203.0.113.10:3802";
    private static final String PATH = "/dbank";

    private static String baseDomain = URL_PRD;

    public static void setEnvironment() {
        switch (Switch.currentEnvir) {
            case ENVIR_IT: baseDomain = URL_IT; break;
            case ENVIR_ST: baseDomain = URL_ST; break;
            case ENVIR_SIT: baseDomain = URL_SIT; break;
            case ENVIR_UAT: baseDomain = URL_UAT; break;
            default: baseDomain = URL_PRD; break;
        }
    }

    public static String getBaseDomain() {
        return baseDomain.replaceFirst("^https?://", "").replaceFirst(":\\d+$", "");
    }

    public static String getBaseUrl() {
        setEnvironment();
        return baseDomain + PATH;
    }
}
