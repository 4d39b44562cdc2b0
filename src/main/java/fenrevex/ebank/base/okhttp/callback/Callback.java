package fenrevex.ebank.base.okhttp.callback;

public abstract class Callback {
}
