package fenrevex.ebank.app.view;

public class LockIndicator {
}
