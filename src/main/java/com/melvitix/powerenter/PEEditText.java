/*
 * Provides an EditText that never shows the system soft keyboard. A tap or openPEKbd instead
 * launches PEKbdActivity with a Bundle of this field's settings. The typed content is kept by a
 * PEJNILib object, and the field shows only one asterisk per character held. One of the initialize
 * overloads must run first: it configures PEJNILib, copies settings to fields and registers a
 * broadcast receiver. Until then, getters return null or -11 and actions do nothing. The receiver
 * handles broadcasts whose PEKbdName matches this field's name: it redraws the mask, scrolls the
 * content so the field stays above the keyboard, and replays a closing touch. onDestroy undoes
 * initialize.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

public class PEEditText extends EditText {
    public Context Pecontext;
    private MyReceiver receiver;
    /**
     * Only intents with this action reach the receiver, and registerKbdReceiver registers it as
     * not exported.
     */
    private String receiveAction = "com.melvitix.powerenter.action.Send_msg";
    private PEJNILib PeKbd;
    private PEEditTextAttrSet attr;
    
    private boolean initial;
    private boolean inScrollView;
    private boolean vibrator;
    private int textColor;
    private short softkbdType;
    private boolean clearWhenOpenKbd;
    private boolean whenMaxCloseKbd;
    private boolean immersiveStyle;
    private int maxLength;
    private String saEditTextName;
    private int height;
    /**
     * Pixel height the field must stay above while the keyboard is open; only the Activity
     * overload of initialize sets it.
     */
    private int keyheight;
    private float keyheightratio;
    private Activity mActivity;
    private View mView;
    /**
     * Set to 1 whenever the keyboard is launched and to 0 when a CloseInfo broadcast arrives;
     * getkbdStation reports it.
     */
    private int kbdSatation       = 0;
    /**
     * True only after the Activity overload of initialize; it guards every use of mActivity and
     * mView in the receiver.
     */
    private boolean init2 = false;
    /**
     * Set by getkbdStation after a close has been observed; while true, taps and openPEKbd no
     * longer launch the keyboard.
     */
    private boolean NeverOpen;

    public boolean whetherAutoMove = true;

    
    public PEEditText(Context context) {
        super(context);
        Pecontext = context;
    }

    public PEEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Pecontext = context;
    }

    public PEEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Pecontext = context;
    }
    /**
     * Leaves init2 false, so the receiver never scrolls the layout or replays touches. Repeat
     * calls return early until onDestroy clears initial.
     */
    public void initialize(PEEditTextAttrSet m){//transfer PE components attribute parameters
    	
    	if(initial){
			return;
		}
    	NeverOpen = false;
    	attr = m;//transfer PE components attribute parameters
    	// attr.name keys the PEJNILib instance. The same name is sent in the launch Bundle and is
    	// used to filter broadcasts, so several fields do not mix.
    	PeKbd = new PEJNILib(attr.name);
    	setSingleLine(true);
    	 this.setTextColor(attr.textColor);
    	 PeKbd.setEncryptType(attr.encryptType);
    	 PeKbd.setSoftKbdType(attr.softkbdType);
    	 PeKbd.setKbdRandom(attr.kbdRandom);
    	 PeKbd.setMaxLength(attr.maxLength);
    	 PeKbd.setMinLength(attr.minLength);
    	 PeKbd.setSoftKbdMode(attr.softkbdMode);
    	 PeKbd.setAcceptType(attr.accept);
    	 
    	 inScrollView = attr.inScrollView;
    	 saEditTextName = attr.name;
    	 textColor = attr.textColor;
    	 vibrator = attr.kbdVibrator;
    	 softkbdType = attr.softkbdType;
    	 clearWhenOpenKbd = attr.clearWhenOpenKbd;
    	 whenMaxCloseKbd = attr.whenMaxCloseKbd;
    	 maxLength = attr.maxLength;
    	 immersiveStyle = attr.immersiveStyle;
    	 initial = true;
    	 // Draws asterisks for whatever PEJNILib already holds, which may be non-empty.
    	 onSetContentWithMask();
    	 //register listener 
         receiver = new MyReceiver();
         IntentFilter myIntentFilter = new IntentFilter();
         myIntentFilter.addAction(receiveAction);
         registerKbdReceiver(myIntentFilter);
    	
    }
	/**
	 * Does the same as the single-argument overload, then records the Activity and its content
	 * view and computes the keyboard height for auto-scrolling.
	 */
	public void initialize(PEEditTextAttrSet m, Activity mycontext) {
		if(initial){
			return;
		}
        attr = m;
        NeverOpen = false;
        PeKbd = new PEJNILib(attr.name); 			//jni object about keyboard
        setSingleLine(true);
        this.setTextColor(attr.textColor);
        PeKbd.setEncryptType(attr.encryptType);    	//set encryption algorithm type.
        PeKbd.setSoftKbdType(attr.softkbdType);    	//set keyboard type.
        PeKbd.setKbdRandom(attr.kbdRandom);        	//set the PE numeric keyboard is random
        PeKbd.setMaxLength(attr.maxLength);        	//set up the maximum input length 
        PeKbd.setMinLength(attr.minLength);        	//set up the smallest input length
        PeKbd.setSoftKbdMode(attr.softkbdMode);    	//set keyboard mode.
        PeKbd.setAcceptType(attr.accept);
        
        inScrollView = attr.inScrollView;
        saEditTextName = attr.name;
        textColor = attr.textColor;
        vibrator = attr.kbdVibrator;
        softkbdType = attr.softkbdType;
        clearWhenOpenKbd = attr.clearWhenOpenKbd;
          whenMaxCloseKbd = attr.whenMaxCloseKbd;
           maxLength = attr.maxLength;
           immersiveStyle = attr.immersiveStyle;
           initial = true;
        onSetContentWithMask();
        //register listener callback 
        receiver = new MyReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(receiveAction);
        registerKbdReceiver(myIntentFilter);
        mActivity = mycontext;
        mView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        init2 = true;
        WindowManager wm = (WindowManager) getContext()
    		    .getSystemService(Context.WINDOW_SERVICE);
    		 // Example: a 1080 by 1920 screen with no status bar gives 1080 / 1920 * 0.75 =
    		 // 0.421875, which lies inside the clamp range of 0.35 to 0.475.
    		 keyheightratio = (((float)wm.getDefaultDisplay().getWidth())/(wm.getDefaultDisplay().getHeight()-getStatusBarHeight()))*0.75f;
    		if(keyheightratio>0.475f){
    			keyheightratio = 0.475f;
    		}
    		if(keyheightratio<0.35f){
    			keyheightratio = 0.35f;
    		}
    		

            
        // In portrait the keyboard is taken as 37.5% of the screen height, for example 1920 *
        // 0.375 = 720. In landscape it is 56.25%. A square screen matches neither branch, so
        // keyheight keeps its previous value.
        if(mActivity.getResources().getDisplayMetrics().heightPixels>mActivity.getResources().getDisplayMetrics().widthPixels){
        	keyheight = (int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.375);
        }else if(mActivity.getResources().getDisplayMetrics().heightPixels
                <mActivity.getResources().getDisplayMetrics().widthPixels)
        {
        	keyheight = (int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.5625);

        }
       
	} 
	/**
	 * On SDK 33 and above the receiver is registered as not exported. Earlier levels instead
	 * require senders to hold a permission named after this package.
	 */
	private void registerKbdReceiver(IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			Pecontext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			Pecontext.registerReceiver(receiver, filter, Pecontext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}
	/**
	 * Does nothing unless initialized, so a second call is harmless. Resetting initial and init2
	 * lets initialize run again afterwards.
	 */
	public void onDestroy(){
		  if(initial){
    		  Pecontext.unregisterReceiver(receiver);
    		  PeKbd.onDestroy();
    		  initial = false;
    		  init2 = false;
    	  }
	}
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            InputMethodManager imm = (InputMethodManager) Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            this.setCursorVisible(true);
        } else {
            InputMethodManager imm = (InputMethodManager) Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 2);
            setCursorVisible(false);
        }
    }

    @Override
     @SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
    	// Before initialize, every touch is consumed without reaching EditText or opening
    	// anything.
    	if(!initial){
    		return true;
    	}

        // Only ACTION_UP opens the keyboard; other actions go straight to the default handling
        // below.
        if (event.getAction() == MotionEvent.ACTION_UP){
        	if(NeverOpen){
        		return true;
        	}
        	    kbdSatation = 1; 
        	    if(!inScrollView){
        	    	if(clearWhenOpenKbd)
        			  PeKbd.clearPlaintext();
        	    	onSetContentWithMask();
        		    Intent intent = new Intent(Pecontext, PEKbdActivity.class);
        		    Bundle attrSet= createKbdAttrSet();
        		    intent.putExtras(attrSet);
        		    Pecontext.startActivity(intent);
        	     }
        	     else{
        	    	  // In a scroll view the launch is deferred by 100 ms through a Handler bound
        	    	  // to the calling thread's looper.
        	    	  new Handler().postDelayed(new Runnable(){ 
        	    	         public void run() { 
        	    	        	 if(clearWhenOpenKbd)
          					      PeKbd.clearPlaintext();

        	    	        	onSetContentWithMask();
        	    	        	 Intent intent = new Intent(Pecontext, PEKbdActivity.class);
        	    	      		 Bundle attrSet= createKbdAttrSet();
        	    	      	     intent.putExtras(attrSet);
        	    	      	    Pecontext.startActivity(intent);
        	    	         } 
        	    	      }, 100);    
        	     }
        	
        }
       
        // Every initialized touch still reaches EditText. The cursor is then forced to the end,
        // the system input method is hidden again, and the event is consumed.
        super.onTouchEvent(event);
        setSelection(length());
        InputMethodManager imm = (InputMethodManager) Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 2);
        return true;
    }

    /**
     * Opens the keyboard from code using the same steps as a tap outside a scroll view, with no
     * delay.
     */
    public void openPEKbd(){
    	if(initial){
    		 if(NeverOpen){
    		        return;
    	     }
	    	    kbdSatation = 1;
	    	    if(clearWhenOpenKbd)
	              PeKbd.clearPlaintext();
	    	    onSetContentWithMask();
	    	    Intent intent = new Intent(Pecontext, PEKbdActivity.class);
	    	    Bundle attrSet= createKbdAttrSet();
	    	    intent.putExtras(attrSet);
	    	    Pecontext.startActivity(intent);
    	}
    	
       
    }
    /**
     * Carries only display and behaviour settings copied in initialize. Encryption type, length
     * limits and keyboard mode stay inside PEJNILib.
     */
    public Bundle createKbdAttrSet(){
    	String name = saEditTextName;
	    Bundle bundle = new Bundle();  
	       bundle.putString("saEditTextName", name);  
	       bundle.putBoolean("kbdVibrator", vibrator);  
	       bundle.putInt("textColor", textColor);
	       bundle.putShort("softkbdType", softkbdType);
	       bundle.putBoolean("clearWhenOpenKbd", clearWhenOpenKbd);
	       bundle.putBoolean("whenMaxCloseKbd", whenMaxCloseKbd);
	       bundle.putInt("maxLength", maxLength);
	       bundle.putBoolean("immersiveStyle", immersiveStyle);
	      return bundle;
    }
    public String  getClearText(){
    	if(!initial){
    		return null;
    	}
    	 return PeKbd.getClearText();

    }
    /**
     * Example: if PEJNILib holds 3 characters, the visible text becomes "***", so only the length
     * reaches the UI.
     */
    private void onSetContentWithMask() {
    	setText("");
        for (int i = 0; i < PeKbd.getPlaintextLenght(); i++) {
            append("*", 0, 1);
        }

    }

	public String  getHash(){
		if(!initial){
    		return null;
    	}
    	return PeKbd.getPlainHash();
	}
	public void  reSetEncryptType(PEEditTextAttrSet attr){
		if(initial){
			PeKbd.setEncryptType(attr.encryptType);
		}
	}

	public String getValue(String randomFactor) {
		if(!initial){
    		return null;
    	}
		return PeKbd.getCiphertext( randomFactor);
	}

	public void setPublicKey(String type) {
		if(initial){
			PeKbd.setPublicKeyType(type);
		}
	}

	public void setPEEncryptFactor(String factor) {
		if(initial){
			PeKbd.setEncryptFactor(factor);
		}
	}
	/**
	 * -11 is the value every int getter here returns before initialize.
	 */
	public int  validity_check(){
		if(!initial){
    		return -11;
    	}
		return PeKbd.plaintextValidityCheck();
	}
	/**
	 * Returns 1 while the keyboard is open. A 0, meaning CloseInfo arrived, also sets NeverOpen,
	 * so after that read the keyboard cannot reopen until initialize runs again.
	 */
	public int getkbdStation(){
		if(!initial){
    		return -11;
    	}
		if(kbdSatation == 1){
			return kbdSatation;
    	}else {
    		if(kbdSatation == 0){
    			NeverOpen = true;
    		}
    		return kbdSatation;
		}
	}
	/**
	 * Clears both the visible asterisks and the plaintext held in PEJNILib.
	 */
	public void clear(){
		   if(initial){
	           setText("");
	          PeKbd.clearPlaintext();
		   }

    }
	public int getLength(){
		if(!initial){
    		return -11;
    	}
		return PeKbd.getPlaintextLenght();
	}
	public int getContentType(){
		if(!initial){
    		return -11;
    	}
		return PeKbd.getContentType();
	}
	public String getContentDegree(){
		if(!initial){
    		return null;
    	}
		return PeKbd.getContentDegree();
	}

	public void setEncryptPublicKey(String key){
		if(initial){
			PeKbd.setsm2PublicKey(key);
		}
	}
    /**
     * Expects extras carrying PEKbdName and PEKbdInfo, and ignores broadcasts meant for other
     * field names. A missing extra makes equals throw NullPointerException.
     */
    private class MyReceiver extends BroadcastReceiver {
        @SuppressLint("Recycle")
		public void onReceive(Context context, Intent intent) {
        	Bundle rbundle = intent.getExtras();
        	if(rbundle.getString("PEKbdName").equals(saEditTextName)){
        		String keyName = rbundle.getString("PEKbdInfo");
        		if(keyName.equals("kbdchanged")){
        			onSetContentWithMask();
        		}
        		if(keyName.equals("clearTextChanged")){

        			onSetContentWithMask();
        		}
        		if(keyName.equals("StartInfo")){
        			 // Resets any earlier scroll first, so the measured position is the field's
        			 // unshifted one.
        			 if(whetherAutoMove&&init2){
            			 mView.scrollTo(0,0);
            				
                        int location[] = new int[2];
                        getLocationOnScreen(location);

                        //calculating the height position
                        height = (mActivity.getResources().getDisplayMetrics().heightPixels - location[1] - getHeight());
                        if(height < keyheight)
                        	mView.scrollTo(0, keyheight -height );
        			 }
                    
        			
        			
        		}
        		if(keyName.equals("CloseInfo")){
        			kbdSatation     = 0;
        			if(init2){
        			 // The reported X, Y point is replayed to the activity as a down then up pair
        			 // with the status bar height added to Y. The scroll is reset in both branches
        			 // when whetherAutoMove is on.
        			 if(rbundle.getBoolean("PEKbdTouch")){
        				 mActivity.dispatchTouchEvent( MotionEvent.obtain(
                       				SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        				MotionEvent.ACTION_DOWN, rbundle.getFloat("X"), rbundle.getFloat("Y")+getStatusBarHeight(), 0));
        				 mActivity.dispatchTouchEvent( MotionEvent.obtain( 
                           			 SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 
                            			MotionEvent.ACTION_UP, rbundle.getFloat("X"), rbundle.getFloat("Y")+getStatusBarHeight(), 0)); 
 
        				 if(whetherAutoMove){
        					 mView.scrollTo(0,0);
        				 }
        			}
        			else{
        					if(whetherAutoMove){
        						mView.scrollTo(0,0);

        					}

        			}
        		  }
        		}
        	}

        }

    }

    /**
     * Reads the status bar height through an internal dimension resource by reflection. Any
     * failure returns 0, which removes that offset from the key-height ratio and from replayed
     * touches.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public String getPEKbdVersion() {
    	return "PEKbdVersion:2.0.0 2016-10-10";
    }

}
