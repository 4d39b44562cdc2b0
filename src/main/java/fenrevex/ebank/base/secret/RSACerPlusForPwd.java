package fenrevex.ebank.base.secret;

public class RSACerPlusForPwd {
}
