package fenrevex.ebank.base.secret;

public class BASE64Encoder {
}
