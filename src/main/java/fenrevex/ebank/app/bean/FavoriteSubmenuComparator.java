/*
 * Orders Module objects; compare hands both modules to a native library call, so the ordering rule
 * is not visible in Java.
 */
package fenrevex.ebank.app.bean;

import com.misarel.andJni.JniLib1555402549;

import java.util.Comparator;

/**   
 * @Title: FavoriteSubmenuComparator.java 
 * @Description: 收藏菜单的排序类
 */
public class FavoriteSubmenuComparator implements Comparator<Module> {

    @Override
    public int compare(Module module1, Module module2) {
        return JniLib1555402549.cI(this, module1, module2, 466);
    }
}
