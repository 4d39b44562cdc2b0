/*
 * Main screen that sets menu and back-view flags before the base onCreate runs, then asks
 * AdManager to fetch an advertisement.
 */
package com.iss.dbank.dongying;

import android.os.Bundle;

import fenrevex.ebank.app.activity.BaseMainActivity;
import fenrevex.ebank.app.manager.AdManager;
import fenrevex.ebank.base.utils.Switch;

public class MainActivity extends BaseMainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		hideTheLastMenu(true);
		hideMenuCenter(true);
		// Only in SDK mode: show the back view and turn off the transparent status bar.
		if(Switch.isSDK){
			showBackView(true);
			enableStatusBarTransparent = false;
		}
		super.onCreate(savedInstanceState);
        //获取广告
		AdManager.getInstance(this).getAd();
    }
	
	@Override
	protected void doTest(int index){
		super.doTest(index);
	}
}
