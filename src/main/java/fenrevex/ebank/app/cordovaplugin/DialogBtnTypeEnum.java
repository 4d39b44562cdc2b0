package fenrevex.ebank.app.cordovaplugin;

public class DialogBtnTypeEnum {
}
