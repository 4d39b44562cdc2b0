package fenrevex.ebank.base.okhttp.utils;

public class FenrevexTipException {
}
