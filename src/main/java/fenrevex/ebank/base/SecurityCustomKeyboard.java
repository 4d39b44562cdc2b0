package fenrevex.ebank.base;

public class SecurityCustomKeyboard {
}
