package fenrevex.ebank.base.okhttp.utils;

/** A failure whose message is meant to be shown to the user as it is. */
public class FenrevexTipException extends Exception {
    public FenrevexTipException(String message) {
        super(message);
    }
}
