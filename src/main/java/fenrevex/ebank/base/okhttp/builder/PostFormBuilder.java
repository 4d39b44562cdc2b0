package fenrevex.ebank.base.okhttp.builder;

public class PostFormBuilder {
}
