package fenrevex.ebank.base.secret;

public class SHA1 {
}
