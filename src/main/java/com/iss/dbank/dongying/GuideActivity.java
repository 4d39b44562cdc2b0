/*
 * Guide screen whose start step is passed to JniLib1555402537.cV with selector 5.
 */
package com.iss.dbank.dongying;

import com.misarel.andJni.JniLib1555402537;

import fenrevex.ebank.app.activity.BaseGuideActivity;

public class GuideActivity extends BaseGuideActivity {

	@Override
	protected void start() {
		JniLib1555402537.cV(this, 5);
	}
}
