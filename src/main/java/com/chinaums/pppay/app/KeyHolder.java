package com.chinaums.pppay.app;

import android.content.Context;

/**
 * Represents a singleton class holding the key and IV bytes.
 */
public final class KeyHolder implements AppModule {
	
	private static KeyHolder instance;
	private byte[] keyBytes;
	private byte[] ivBytes;

	public static synchronized KeyHolder getInstance() { 	
	    
	    if (KeyHolder.instance == null) {
	        KeyHolder.instance = new KeyHolder();
        }
	    
        return KeyHolder.instance;
    }
	
	/**
	 * Requires getInstance to have run first, since the instance is dereferenced directly.
	 */
	public static void setKeys(byte[] keyBytes, byte[] ivBytes){
		KeyHolder.instance.keyBytes = keyBytes;
		KeyHolder.instance.ivBytes = ivBytes;
	}
	
	public static byte[] getKeyBytes(){
	    return KeyHolder.instance.keyBytes;
	}
	
	 public static byte[] getIvBytes(){
	     return KeyHolder.instance.ivBytes;
	 }
	
	 /**
     * Initializes the class instance static properties.
     * 
     * @param context The application context.
     */
    @Override
    public final void init(Context context) {
        // Clears any keys set before initialization, so keys must be set again after
        // AppManager2.init.
        KeyHolder.instance.keyBytes = null;
        KeyHolder.instance.ivBytes  = null;
    }
    
    @Override
    public final void release() {}
    
}
