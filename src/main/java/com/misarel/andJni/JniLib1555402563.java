package com.misarel.andJni;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds reflective call helpers, native entry points and a fallback loader that copies the named
 * native library out of the APK into a private directory when the normal load fails.
 */
public class JniLib1555402563 {
    private static final String TAG = "LibraryLoaderHelper";
    private static final String LIB_DIR = "lib";
    /**
     * Set before the first extraction attempt, so extraction runs at most once per process even
     * when that attempt fails.
     */
    private static boolean sLibrariesWereUnpacked;

    // args: receiver, Method, then the arguments passed to the method
    public static boolean InvokeBoolean(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        // The receiver and the Method take the first two slots, so the remaining length is the
        // target's argument count.
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        // The cast unboxes the result. A method returning null or a non-Boolean value throws here
        // instead of returning.
        return (Boolean)method.invoke(receiver, methodArgs);
    }

    public static byte InvokeByte(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        return (Byte)method.invoke(receiver, methodArgs);
    }

    public static char InvokeChar(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        return (Character)method.invoke(receiver, methodArgs);
    }

    public static double InvokeDouble(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        return (Double)method.invoke(receiver, methodArgs);
    }

    public static float InvokeFloat(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        return (Float)method.invoke(receiver, methodArgs);
    }

    public static int InvokeInt(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        return (Integer)method.invoke(receiver, methodArgs);
    }

    public static long InvokeLong(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        return (Long)method.invoke(receiver, methodArgs);
    }

    public static Object InvokeObject(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        // No cast, so primitive results come back boxed and null passes through unchanged.
        return method.invoke(receiver, methodArgs);
    }

    public static short InvokeShort(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        return (Short)method.invoke(receiver, methodArgs);
    }

    public static void InvokeVoid(Object... args) throws Exception {
        Object receiver = args[0];

        Method method = (Method)args[1];
        Object[] methodArgs = new Object[args.length - 2];

        for(int i = 0; i < args.length - 2; ++i) {
            methodArgs[i] = args[i + 2];
        }

        // Any return value is discarded. Exceptions from the target arrive wrapped by
        // Method.invoke.
        method.invoke(receiver, methodArgs);
    }

    public static native void a(Class p0,int p1);

    public JniLib1555402563() {
    }

    public static File getWorkaroundLibDir(Context context) {
        // Sits beside the files directory under the app's data directory, not inside it, so
        // deleteDirectorySync on this path leaves files/ untouched.
        File dir = new File(context.getFilesDir().getParent(), ".cache");
        if(!dir.exists()) {
            // The mkdir result is ignored. A failure shows up later when the library file cannot
            // be created.
            dir.mkdir();
        }

        return dir;
    }

    public static Application getApplicationUsingReflection() throws Exception {
        // Reaches the Application through reflection because the static initializer has no Context
        // to work with.
        return (Application)Class.forName("android.app.ActivityThread").getMethod("currentApplication", new Class[0]).invoke((Object)null, new Object[0]);
    }

    private static File getWorkaroundLibFile(Context context, String libName) {
        // System.mapLibraryName adds the platform prefix and suffix, so "foo" becomes "libfoo.so"
        // on Android.
        return new File(getWorkaroundLibDir(context), System.mapLibraryName(libName));
    }

    // Loads the library from the private copy, extracting it from the APK first if needed
    static boolean tryLoadLibraryUsingWorkaround(Context context, String libName) {
        File libFile = getWorkaroundLibFile(context, libName);
        // An existing copy is loaded without extracting again. Without a copy, a second call in
        // the same process fails because unpackLibrariesOnce returns false after its first run.
        if(!libFile.exists() && !unpackLibrariesOnce(context, libName)) {
            return false;
        } else {
            try {
                System.load(libFile.getAbsolutePath());
                return true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
    }

    private static String getJniNameInApk(String libName) {
        // Used only in the log message. The actual lookup tries every ABI from getSupportAbis.
        return "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libName);
    }

    private static String[] getSupportAbis() {
        // SUPPORTED_ABIS exists only from API 21 and lists ABIs in order of preference, so the
        // first match is the best fit.
        if(Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        } else {
            // On older ARM devices both ARM variants are tried, armeabi first. Other CPUs get only
            // their own ABI.
            return !Build.CPU_ABI.equals("armeabi") && !Build.CPU_ABI.equals("armeabi-v7a")?new String[]{Build.CPU_ABI}:new String[]{"armeabi", "armeabi-v7a"};
        }
    }

    /**
     * Deletes only one level of entries. A child that is itself a non-empty directory fails to
     * delete, and then the directory itself fails too.
     */
    private static void deleteDirectorySync(File dir) {
        try {
            File[] files = dir.listFiles();
            if(files != null) {
                File[] children = files;
                int count = files.length;

                for(int i = 0; i < count; ++i) {
                    File child = children[i];
                    if(!child.delete()) {
                        Log.e("LibraryLoaderHelper", "Failed to remove " + child.getAbsolutePath());
                    }
                }
            }

            if(!dir.delete()) {
                Log.w("LibraryLoaderHelper", "Failed to remove " + dir.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e("LibraryLoaderHelper", "Failed to remove old libs, ", e);
        }

    }

    private static ZipEntry getZipEntry(ZipFile zipFile, String libName) {
        String[] abis = getSupportAbis();
        String[] abiList = abis;
        int count = abis.length;

        for(int i = 0; i < count; ++i) {
            String abi = abiList[i];

            // On Android File.separatorChar is '/', which matches the entry names in the APK,
            // giving for example "lib/arm64-v8a/libfoo.so".
            ZipEntry entry = zipFile.getEntry("lib" + File.separatorChar + abi + "" + File.separatorChar + System.mapLibraryName(libName));
            if(entry != null) {
                return entry;
            }
        }

        return null;
    }

    private static boolean unpackLibrariesOnce(Context context, String libName) {
        // Returns false even when an earlier run succeeded. Callers must check that the file
        // exists before calling.
        if(sLibrariesWereUnpacked) {
            return false;
        } else {
            sLibrariesWereUnpacked = true;
            File libDir = getWorkaroundLibDir(context);
            // Clears earlier extractions so a stale library cannot remain next to the new one. It
            // also removes the directory, which getWorkaroundLibFile below creates again.
            deleteDirectorySync(libDir);

            try {
                ApplicationInfo appInfo = context.getApplicationInfo();
                // Mode 1 is ZipFile.OPEN_READ.
                ZipFile apkFile = new ZipFile(new File(appInfo.sourceDir), 1);
                ZipEntry entry = getZipEntry(apkFile, libName);
                if(entry == null) {
                    Log.e("LibraryLoaderHelper", appInfo.sourceDir + " doesn't have file " + getJniNameInApk(libName));
                    apkFile.close();
                    deleteDirectorySync(libDir);
                    return false;
                } else {
                    File libFile = getWorkaroundLibFile(context, libName);
                    Log.i("LibraryLoaderHelper", "Extracting native libraries into " + libFile.getAbsolutePath());

                    try {
                        // createNewFile returns false when the file already exists. The bare
                        // IOException goes to the cleanup below.
                        if(!libFile.createNewFile()) {
                            throw new IOException();
                        }

                        InputStream in = null;
                        FileOutputStream out = null;

                        try {
                            in = apkFile.getInputStream(entry);
                            out = new FileOutputStream(libFile);
                            byte[] buffer = new byte[16384];

                            int read;
                            // Stops at -1 (end of stream). A read of 0 would also stop early, but
                            // blocking reads on a zip entry stream do not return 0.
                            while((read = in.read(buffer)) > 0) {
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            // The nested finally closes the output even if closing the input
                            // throws.
                            try {
                                if(in != null) {
                                    in.close();
                                }
                            } finally {
                                if(out != null) {
                                    out.close();
                                }
                            }

                        }

                        // Readable and executable for every user so the dynamic linker can map the
                        // file. Write permission is set for the owner only.
                        libFile.setReadable(true, false);
                        libFile.setExecutable(true, false);
                        libFile.setWritable(true);
                    } catch (IOException e) {
                        // Removes a partial copy so the exists() check in
                        // tryLoadLibraryUsingWorkaround cannot pick up a truncated file.
                        if(libFile.exists() && !libFile.delete()) {
                            Log.e("LibraryLoaderHelper", "Failed to delete " + libFile.getAbsolutePath());
                        }

                        apkFile.close();
                        throw e;
                    }

                    apkFile.close();
                    return true;
                }
            } catch (IOException e) {
                Log.e("LibraryLoaderHelper", "Failed to unpack native libraries", e);
                // Any failure clears the whole directory, so no partial state is left for a later
                // process.
                deleteDirectorySync(libDir);
                return false;
            }
        }
    }

    public static native byte cB(Object... p0);

    public static native char cC(Object... p0);

    public static native double cD(Object... p0);

    public static native float cF(Object... p0);

    public static native int cI(Object... p0);

    public static native long cJ(Object... p0);

    public static native Object cL(Object... p0);

    public static native short cS(Object... p0);

    public static native void cV(Object... p0);

    public static native boolean cZ(Object... p0);

    public static void b() {
    }

    static {
        try {
            // The normal path looks in the app's installed native library directory. Extraction is
            // used only when that throws.
            System.loadLibrary("fenrevex.ebank.base");
        } catch (UnsatisfiedLinkError e) {
            Log.e("LibraryLoaderHelper", e.toString());

            try {
                // The result is ignored. If both loads fail, the native methods throw
                // UnsatisfiedLinkError on first use.
                tryLoadLibraryUsingWorkaround(getApplicationUsingReflection().getApplicationContext(), "fenrevex.ebank.base");
                Log.e("LibraryLoaderHelper", "tryLoadLibraryUsingWorkaround over");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }
}
