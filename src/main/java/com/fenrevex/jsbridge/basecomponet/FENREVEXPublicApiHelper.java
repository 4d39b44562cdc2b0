package com.fenrevex.jsbridge.basecomponet;

import com.misarel.andJni.JniLib1551062800;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 起中央枢纽作用，将封装实现部分与调用方接口实现部分解耦。
 */
public class FENREVEXPublicApiHelper {
    /**
     * Double-checked locking without volatile: another thread may see a partly built object.
     */
    private static FENREVEXPublicApiHelper instance = null;
    /**
     * A plain HashMap shared by all callers; register and unregister are not synchronized here, so
     * concurrent changes need outside locking.
     */
    private static Map<Class<? extends FENREVEXModuleApi>, FENREVEXModuleApi> moduleApi = new HashMap<>();

    public static FENREVEXPublicApiHelper getInstance() {
        if (instance == null) {
            synchronized (FENREVEXPublicApiHelper.class) {
                if (instance == null) {
                    instance = new FENREVEXPublicApiHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns what is stored for the class, and may give null where getModuleApi falls back to a
     * proxy.
     */
    public <T extends FENREVEXModuleApi> T findApiFromMap(Class<T> moduleApiClass) {
        return (T) JniLib1551062800.cL(this, moduleApiClass, 36);
    }

    /**
     * Get the <code>module instance</code> according to the
     * <code>ModuleApi class</code> provided. If no instance can be find, this
     * method would return an <code>Dynamic Proxy</code> instead of
     * <code>null</code> to prevent from NullPointerException, which would be
     * more easy to use.
     *
     * @return get the <code>module instance</code> with the given the
     * <code>ModuleApi class</code>
     */
    public <T extends FENREVEXModuleApi> T getModuleApi(Class<T> moduleApiClass) {
        return (T) JniLib1551062800.cL(this, moduleApiClass, 37);
    }

    /**
     * Register <code>module instance</code> with the given the
     * <code>ModuleApi class</code>
     */
    public void register(Class<? extends FENREVEXModuleApi> moduleApiClass,
                         FENREVEXModuleApi moduleImpl) {
        JniLib1551062800.cV(this, moduleApiClass, moduleImpl, 38);
    }

    /**
     * Register <code>module instances</code> with the given
     * <code>ModuleApi class</code>
     */
    public void registerAll(
            Map<Class<? extends FENREVEXModuleApi>, FENREVEXModuleApi> map) {
        JniLib1551062800.cV(this, map, 39);
    }

    /**
     * Unregister <code>module instance</code> with the given
     * <code>ModuleApi class</code>
     */
    public void unregister(Class<? extends FENREVEXModuleApi> moduleApiClass) {
        JniLib1551062800.cV(this, moduleApiClass, 40);
    }

    /**
     * Fallback for unregistered APIs: it fails callbacks instead of throwing and returns neutral
     * values.
     */
    private static class DefaultInvocationHandler implements InvocationHandler {
        private static DefaultInvocationHandler instance = new DefaultInvocationHandler();

        private void triggerCallback(Object args[]) {
            // A no-argument method gets a null args array from the proxy, so a null array is
            // treated as zero length.
            final int argsLength = (args == null ? 0 : args.length);
            for (int i = 0; i < argsLength; i++) {
                final Object argument = args[i];
                // Every callback argument gets onError, so a method with two callbacks reports the
                // error twice.
                if (argument != null && argument instanceof FENREVEXCallback) {
                    ((FENREVEXCallback) argument)
                            .onError("You`ve not register for this api class");
                }
            }
        }

        // get the basic type according to the method type
        Object getBasicReturns(Method method) {
            // A proxy returning null for a primitive return type throws NullPointerException on
            // unboxing, so each primitive gets a zero value; String gets "" so callers need no
            // null check.
            final Class<?> returnType = method.getReturnType();
            if (returnType == int.class)
                return 0;
            else if (returnType == boolean.class)
                return false;
            else if (returnType == byte.class)
                return (byte) 0;
            else if (returnType == short.class)
                return (short) 0;
            else if (returnType == long.class)
                return (long) 0;
            else if (returnType == char.class)
                return (char) 0;
            else if (returnType == float.class)
                return (float) 0;
            else if (returnType == double.class)
                return (double) 0;
            else if (returnType == String.class)
                return "";
            else
                return null;
        }

        /**
         * Returned from native code rather than from the static field above.
         */
        public static DefaultInvocationHandler get() {
            return (DefaultInvocationHandler) JniLib1551062800.cL(35);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            return JniLib1551062800.cL(this, proxy, method, args, 34);
        }
    }
}
