package fenrevex.ebank.app.bean;

public class Notice {
}
