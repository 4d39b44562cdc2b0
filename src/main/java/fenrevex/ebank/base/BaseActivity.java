package fenrevex.ebank.base;

public class BaseActivity {
}
