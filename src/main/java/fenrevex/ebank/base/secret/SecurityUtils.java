package fenrevex.ebank.base.secret;

public class SecurityUtils {
}
