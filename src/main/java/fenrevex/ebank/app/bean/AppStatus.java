package fenrevex.ebank.app.bean;

/** How the user last logged in to the bank. */
public class AppStatus {
    public enum LoginChannel { ACCOUNT, GESTURE, FACE }

    public static LoginChannel currentLoginChannel = LoginChannel.ACCOUNT;
}
