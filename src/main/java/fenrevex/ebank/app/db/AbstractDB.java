package fenrevex.ebank.app.db;

public abstract class AbstractDB {
}
