/*
 * Exposes one shared Gson instance, created when the class loads.
 */
package com.chinaums.dysmk.manager;

import com.google.gson.Gson;

public class GsonManager {

	public final static Gson gson = new Gson();
}
