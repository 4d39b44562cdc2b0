package fenrevex.ebank.base;

public class ConstantUtils {
}
