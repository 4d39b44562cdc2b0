/*
 * Static help screen: shows the help layout with its title and a return arrow that closes the
 * activity.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PayHelpActivity extends BasicActivity implements View.OnClickListener {

	private TextView titleView;

	private ImageView returnButton;

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Only the return arrow is registered with this listener, and tapping it simply finishes
		// the activity.
		if (viewId == R.id.uptl_return) {

			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_help);

		titleView = (TextView) findViewById(R.id.uptl_title);

		titleView.setText(R.string.ppplugin_payhelp_title);

		returnButton = (ImageView) findViewById(R.id.uptl_return);

		returnButton.setVisibility(View.VISIBLE);

		returnButton.setOnClickListener(this);

	}

}
