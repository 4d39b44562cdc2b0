/*
 * Decides whether the package showing on top of the screen is this app or an installed app flagged
 * as a system app. The constructor's init records that top package once. On SDK 21 and above it
 * comes from getCurrentPkgName, which scans running processes; below that it comes from the top
 * task of getRunningTasks. checkActivity then builds the system package list and checks the
 * recorded name against it and against the caller's own package. Because the name is captured at
 * construction, a new instance is needed to judge a later foreground app. getApplicationName
 * resolves display labels through the constructor's context.
 */
package com.melvitix.powerenter;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PEAntiHijackingUtil {
	private PackageManager pm = null;
	private ActivityManager activityManager = null;
	private List<ApplicationInfo> listAppcations;
	private List<String> safePackages;

	private String runningActivityPackageName;

	private Context mcontext;

	private int sdkVersion;
	public PEAntiHijackingUtil(Context context){
		mcontext= context;
		init(mcontext);
	}

	private void init(Context context){

		pm = context.getPackageManager();
		safePackages = new ArrayList<String>();


		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		try {
			// Build.VERSION.SDK is a string, so an unparsable value falls back to 0, which routes
			// init to the getRunningTasks branch.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		if (sdkVersion >= 21) {
			runningActivityPackageName = getCurrentPkgName(context);
		}else{
			// Asks for at most one task and takes the first; an empty task list would throw
			// IndexOutOfBoundsException from get(0).
			runningActivityPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
		}
		
		

	}
	public boolean checkActivity(Context context){

		listAppcations = pm
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Collections.sort(listAppcations,
				new ApplicationInfo.DisplayNameComparator(pm));
		for (ApplicationInfo app : listAppcations) {
			// FLAG_SYSTEM has bit value 1, so the masked result equals 1 exactly when the flag is
			// set. Each call appends to safePackages again, so repeated calls add duplicates
			// without changing the answer.
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				safePackages.add(app.packageName);
			}
		}

		// The name is null when getCurrentPkgName found no matching process, and that case is
		// reported as not safe.
		if(runningActivityPackageName !=null){
			// The caller's own package counts as safe even though it is not a system app.
			boolean isSafe = runningActivityPackageName
					.equals(context.getPackageName());
			for (String safePackage : safePackages) {
				if (safePackage.equals(runningActivityPackageName)) {
					isSafe = true;
				}
			}
			return isSafe;
		}else{
			return false;
		}


	}

	//-----------api level >= 21

	public static String getCurrentPkgName(Context context) {
		 Field processStateField = null;
		 try {
		     // Reads the non-public processState field by reflection; if the lookup fails the
		     // field stays null and is handled below.
		     processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		 } catch (Exception e) {
		     e.printStackTrace();
		 }

		 ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		 List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		 RunningAppProcessInfo foregroundProcess = null;
		 for (int i = 0; i < processes.size(); i++) {
		     RunningAppProcessInfo process = processes.get(i);
		     if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
		         // The foreground process must also be in state PROCESS_STATE_TOP (2)
		         Integer state = null;
		         try {
		             // With a null field this throws NullPointerException, which is caught, so
		             // state stays null and the process is skipped; the method then returns null.
		             state = processStateField.getInt(process);
		         } catch (Exception e) {
		             e.printStackTrace();
		         }
		         if (state != null && state == 2) {
		             foregroundProcess = process;
		             break;
		         }
		     }
		 }
		 // Returns the process name of the first foreground process in state 2, or null if none
		 // matched; checkActivity compares this name with package names.
		 return (foregroundProcess !=null) ? foregroundProcess.processName : null;
	 }

		public void configSafePackages(List<String> packages) {
			// Intentionally empty.
		}
		
		/**
		 * Returns null for a package that is not installed instead of propagating
		 * NameNotFoundException.
		 */
		public String getApplicationName(String packageName) { 
	        PackageManager packageManager = null; 
	        ApplicationInfo applicationInfo = null; 
	        try { 
	            packageManager = mcontext.getPackageManager(); 
	            applicationInfo = packageManager.getApplicationInfo(packageName, 0); 
	        } catch (PackageManager.NameNotFoundException e){ 
	            applicationInfo = null; 
	        } 
	        if (applicationInfo == null) {
	            return null;
	        }
	        // getApplicationLabel returns a CharSequence, and the cast assumes it is a String.
	        return (String)packageManager.getApplicationLabel(applicationInfo); 
	    } 
}
