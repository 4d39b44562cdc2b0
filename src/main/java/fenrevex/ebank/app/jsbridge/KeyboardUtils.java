/*
 * Process-wide store of encrypted login input keyed by page element id, shared by the keypad
 * listener and the password bridge actions.
 */
package fenrevex.ebank.app.jsbridge;

import java.util.HashMap;

public class KeyboardUtils {

    private HashMap<String,String> hashInput = new HashMap<String,String>();

    private KeyboardUtils(){

    }

    private static KeyboardUtils instance;

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls get the same
     * object.
     */
    public static KeyboardUtils getInstance(){
        synchronized(KeyboardUtils.class){
            if(instance == null){
                instance = new KeyboardUtils();
            }
            return instance;
        }
    }

    /**
     * 添加新加密密码
     * @param webId
     * @param value
     */
    public void addHashInput(String webId,String value){
        // Putting an id again replaces its earlier value.
        hashInput.put(webId,value);
    }

    /**
     * 获取新加密密码
     * @param webId
     * @return
     */
    public String getHashInputValue(String webId){
        // Returns null for an unknown id.
        return hashInput.get(webId);
    }

    /**
     * 移除已经删除的
     * @param webId
     */
    public void removeHashInput(String webId){
        // Removing an id that is not stored has no effect.
        hashInput.remove(webId);
    }

}
