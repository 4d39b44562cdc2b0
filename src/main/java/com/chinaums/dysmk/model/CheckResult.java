/*
 * Plain result holder: a boolean outcome plus id, status, type and error strings.
 */
package com.chinaums.dysmk.model;

public class CheckResult {
	public boolean isResult;
	public String id;
	public String status;
	public String type;
	public String error;
}
