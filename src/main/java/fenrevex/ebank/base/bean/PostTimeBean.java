package fenrevex.ebank.base.bean;

public class PostTimeBean {
}
