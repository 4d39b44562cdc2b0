package fenrevex.ebank.base;

public class MobApplication {
}
