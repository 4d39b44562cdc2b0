package fenrevex.ebank.base.secret;

import com.fenrevex.keyboard.utils.KBDesUtil;

/** The bank's DES / digest helper; the same one the secure keypad uses. */
public class DesUtil {
    public static KBDesUtil getInstance() throws Exception {
        return KBDesUtil.getInstance();
    }
}
