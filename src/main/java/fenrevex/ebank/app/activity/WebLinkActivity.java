package fenrevex.ebank.app.activity;

public class WebLinkActivity {
}
