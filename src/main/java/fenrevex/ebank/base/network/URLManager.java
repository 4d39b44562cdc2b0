package fenrevex.ebank.base.network;

public class URLManager {
}
