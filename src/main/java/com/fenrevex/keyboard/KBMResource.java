package com.fenrevex.keyboard;

import android.util.Log;

/**
 * 封装读取资源
 */
public class KBMResource {
	/**
	 * Looks up an int resource id such as R.string.hello from its namespace, nested class name and
	 * field name.
	 */
	public static int getIdByName(String namespace, String className,
			String name) {
		int id = 0;
		Class<?> r;
		try {
			// Resolves the generated R class by name at run time, so namespace must be the package
			// that owns the resources, not necessarily this library's package.
			r = Class.forName(namespace + ".R");
			Class<?>[] classes = r.getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; ++i) {
				// Nested classes are named like "R$string"; the part after '$' is compared. A name
				// without '$' would throw ArrayIndexOutOfBoundsException, which none of the catch
				// blocks handles.
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}

			// Static fields ignore the instance argument, so passing the class object here works.
			// An unknown class name leaves id at 0.
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			Log.e("carmack", "canot find Resource by name: " + name + " in "
					+ namespace);
			e.printStackTrace();
		}

		// 0 means "not found": the R class, nested class or field is absent, or access failed.
		// Callers must treat 0 as invalid.
		return id;
	}

	/**
	 * Get Resource id from R.what.somestring, not a view or layout, drawable
	 * 
	 * <pre>
	 * {
	 * 	&#064;code
	 * 	R.string.hello
	 * 	int[] styles = R.styleable.MyView;
	 * }
	 * R.styleable.MyView is list of index of attr 
	 * 
	 * with this list, you can query other attributes in list if you need
	 * </pre>
	 * 
	 * @return we suggest int[] by class R if exception occurs we return null;
	 */
	static public int[] getIdsByName(String namespace, String className,
			String id_name) {
		int[] ids = null;
		try {
			Class<?> r = Class.forName(namespace + ".R");
			Class<?>[] classes = r.getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; ++i) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			// Only array-typed fields are returned (for example the attr index list of a
			// styleable). A plain int field yields null instead of a ClassCastException.
			if (desireClass != null
					&& desireClass.getField(id_name).get(desireClass) != null
					&& desireClass.getField(id_name).get(desireClass)
							.getClass().isArray())
				ids = (int[]) desireClass.getField(id_name).get(desireClass);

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
		// null on any failure or on a non-array field. The array is returned as stored in R, so
		// callers should not modify it.
		return ids;
	}
}
