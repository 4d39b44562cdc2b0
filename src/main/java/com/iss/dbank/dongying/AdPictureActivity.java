/*
 * Splash screen that shows a cached advert image until a RoundProgressBar reports it has finished,
 * then moves on to MainActivity or GuideActivity. onStart reads the image path and a yyyyMMdd end
 * date from SPUtil. An existing image dated today or later fades in through Glide, while an
 * expired one is deleted with both keys and the screen is left at once. onFinished is the exit
 * path, used both by the progress bar listener and by onStart.
 */
package com.iss.dbank.dongying;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.misarel.andJni.JniLib1555402537;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import fenrevex.ebank.app.view.RoundProgressBar;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.utils.ActivitySkipUtil;
import fenrevex.ebank.base.utils.SPUtil;

public class AdPictureActivity extends Activity implements RoundProgressBar.OnFinishListener {
	private ImageView mIvSplash;
	private RoundProgressBar roundProgressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JniLib1555402537.cV(this, savedInstanceState, 4);
	}

	@Override
	public void onFinished() {
		// Only the stored string "false" counts as a returning user; a missing value sends the
		// user to GuideActivity.
		if (("false").equals(SPUtil.getData(this, "isFirstUseApp"))) {
			ActivitySkipUtil.skipAnotherActivity(this, MainActivity.class);
		} else {
			ActivitySkipUtil.skipAnotherActivity(this, GuideActivity.class);
		}
		// Both transitions use the hold animation, and finish removes the splash so Back does not
		// return to it.
		overridePendingTransition(R.anim.hold, R.anim.hold);
		finish();
		System.gc();
	}

    @SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		String imgPath = SPUtil.getData(AdPictureActivity.this, "SpalshAD");
		SELog.i("imgFile", ">>>>>>>>>>>>>>>>>>>" + imgPath);
		File imgFile = null;
		// With no path or no file, nothing is shown and onFinished is not called here, so leaving
		// is left to the progress bar.
		if (!TextUtils.isEmpty(imgPath)) {
			imgFile = new File(imgPath);
		}
		if (imgFile != null && imgFile.exists()) {

			String endTime = SPUtil.getData(AdPictureActivity.this, "SpalshADEndTime");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				// Formatting and re-parsing today drops the time of day, so both dates are
				// midnights; an end date equal to today gives 0 and still shows the image.
				Date newData = sdf.parse(sdf.format(new Date()));
				Date oldData = sdf.parse(endTime);
				long totalTime = (oldData.getTime() - newData.getTime());
				//比较时间大小
				if (totalTime>=0) {//未过期
					mIvSplash.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade));
					Glide.with(this).load(imgPath).into(mIvSplash);
				} else {
					imgFile.delete();
					SPUtil.remove(AdPictureActivity.this, "SpalshAD");
					SPUtil.remove(AdPictureActivity.this, "SpalshADEndTime");
					onFinished();
				}
			} catch (ParseException e) {
				// An unparsable end date leaves the screen at once but keeps the image and its
				// keys.
				e.printStackTrace();
				onFinished();
			}
		}

	}
	@TargetApi(16)
	private void initViews() {
		setContentView(R.layout.layout_splash_advert);
		mIvSplash = (ImageView) findViewById(R.id.img_splash_advert);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		roundProgressBar.start();
		roundProgressBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JniLib1555402537.cV(this, v, 3);
			}
		});
		roundProgressBar.setOnFinishListener(this);
	}

}
