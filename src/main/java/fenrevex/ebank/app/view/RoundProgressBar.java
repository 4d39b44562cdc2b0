package fenrevex.ebank.app.view;

public class RoundProgressBar {
}
