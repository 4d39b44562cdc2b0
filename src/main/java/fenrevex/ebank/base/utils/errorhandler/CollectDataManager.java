package fenrevex.ebank.base.utils.errorhandler;

public class CollectDataManager {
}
