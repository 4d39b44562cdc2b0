/*
 * Looks up Android resource ids at runtime by name through reflection, not by compiled constants.
 * Each method loads the class pkgName + ".R" and scans its public nested classes for the one whose
 * name part after '$' equals className. It then reads the static field called name from that
 * class. Any failure is printed, and the method returns 0 for a single id or null for an id array.
 */
package fenrevex.ebank.base.utils;

import android.util.Log;

//获取资源文件
public class MResource {
    
    /** 获取id
     * @param pkgName  包名              (getPackageName)
     * @param className  包下类名        (drawable or string 等)
     * @param name  资源id名
     */
    public static int getIdByName(String pkgName, String className, String name) {
        // Logs every call at error level, with all three arguments.
        Log.e("MResource", "pkgName:" + pkgName + " -className:" + className + " -name:"+name);
        int id = 0;
        try {
            // For pkgName "com.x" this loads "com.x.R"; getClasses lists nested classes with names
            // such as "com.x.R$drawable".
            Class<?>[] classes = Class.forName(pkgName + ".R").getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                // Splitting "com.x.R$drawable" on '$' gives index 1 = "drawable", which is
                // compared to className.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            // If no nested class matches, id keeps its initial value of 0.
            if (desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /** 获取id 数组
     * @param pkgName    包名  (getPackageName)
     * @param className  包下类名 (drawable or string 等)
     * @param name  资源id名
     */
    public static int[] getIdsByName(String pkgName, String className, String name) {
        int[] idsArray = null;
        try {
            Class<?>[] classes = Class.forName(pkgName + ".R").getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            // A non-null, array-typed value is required, so a single int field leaves idsArray
            // null instead of reaching the cast.
            if (desireClass != null && desireClass.getField(name).get(desireClass) != null && desireClass.getField(name).get(desireClass).getClass().isArray()) {
                idsArray = (int[]) desireClass.getField(name).get(desireClass);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Returns null when the package, nested class or field is missing, or the field is not an
        // array.
        return idsArray;
    }
}
