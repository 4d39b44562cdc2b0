package fenrevex.ebank.base;

public class ConstantUtils {
    public static final String DATA_KEY_Name = "objectName";
    public static final String DATA_KEY_Id = "objectId";
}
