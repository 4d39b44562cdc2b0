package fenrevex.ebank.base;

public class TelephoneUtil {
}
