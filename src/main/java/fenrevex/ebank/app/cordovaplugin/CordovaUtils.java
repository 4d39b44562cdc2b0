package fenrevex.ebank.app.cordovaplugin;

public class CordovaUtils {
}
