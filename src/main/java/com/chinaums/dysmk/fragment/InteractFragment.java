/*
 * Shows a screen of six tiles and turns taps into actions. Five tiles start a phone call through
 * ACTION_CALL, and the take-photo tile opens a dynamic business pack. initView makes this fragment
 * the click listener for every tile, moves the title below the status bar, and posts the creation
 * of the PackOpenHelper to the window's decor view, so helper is only set once that posted task
 * has run. onClick checks the CALL_PHONE permission first and then chooses an action by view id.
 * onActivityResult only logs what comes back.
 */
package com.chinaums.dysmk.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.view.defineviews.InteractView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;

public class InteractFragment extends OpenBasicFragment implements View.OnClickListener {
    /**
     * Each tile is found by id in initView, and its clicks are sent to onClick.
     */
    InteractView call12315;
    InteractView call12345;
    InteractView takePhoto;
    InteractView advisory;
    InteractView preferenial;
    InteractView monitor;

    /**
     * This is assigned inside the Runnable posted from initView, not while initView runs. Only the
     * take-photo branch uses it.
     */
    private PackOpenHelper helper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interact;
    }

    @Override
    protected void initView(View rootView) {

        call12315 = (InteractView) rootView.findViewById(R.id.call_12315);
        call12345 = (InteractView) rootView.findViewById(R.id.call_12345);
        takePhoto = (InteractView) rootView.findViewById(R.id.take_photo);
        advisory = (InteractView) rootView.findViewById(R.id.advisory);
        preferenial = (InteractView) rootView.findViewById(R.id.preferentail);
        monitor = (InteractView) rootView.findViewById(R.id.monitor);

        call12315.setOnClickListener(this);
        call12345.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        advisory.setOnClickListener(this);
        preferenial.setOnClickListener(this);
        monitor.setOnClickListener(this);

        TextView txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        // The title grows by the status bar height and gets the same top padding, so its text
        // keeps its old room below the bar. For example, a 48px title with a 24px bar becomes 72px
        // tall with 24px of top padding.
        int height = ScreenUtils.getStatusHeight(getContext());
        ViewGroup.LayoutParams layoutParams = txt_title.getLayoutParams();
        layoutParams.height += height;
        txt_title.setLayoutParams(layoutParams);
        txt_title.setPadding(0, height, 0, 0);

        // post defers building the helper to a later pass of the main thread's message queue,
        // after initView has returned.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The tag is the fragment's class name, not the anonymous Runnable's.
                helper = new PackOpenHelper(getActivity(), InteractFragment.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack pack) {
                        // Every pack opened through this helper gets its parameter string from
                        // PackDecorator.
                        return PackDecorator.decorate(pack);
                    }
                };
            }
        });

    }

    /**
     * Left empty because this screen loads no data.
     */
    @Override
    protected void refreshData() throws Exception {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("interactfragment", String.format("requestCode:%s, resultCode:%s, data:%s", requestCode, resultCode, data));

    }

    @Override
    public void onClick(View v) {

        // This check runs before the id switch. Without CALL_PHONE, every tile, take-photo
        // included, only triggers the permission request and then returns, so the user has to tap
        // again after granting it.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request is made on the activity, so the result goes to the activity's permission
            // callback with request code 20, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 20);
            return;
        }
        // This stays null for take-photo and for unmatched ids, so only the call branches reach
        // startActivity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.call_12315:
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // CALL_PHONE is required.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:054612315"));
                break;
            case R.id.call_12345:
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:054612345"));
                break;
            case R.id.monitor:
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:054612388"));
                break;
            case R.id.preferentail:
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:05550100001"));
                break;
            case R.id.advisory:
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:05550100000"));
                break;
            case R.id.take_photo:
                // The pack comes from the DynamicResourceManager singleton. It is opened through
                // helper only when the checker returns true; otherwise the tap does nothing.
                BizPack biz = DynamicResourceManager.getInstance().getBiz("CSJD");

                if (BizPackPreconditionChecker.ischeckPreconditions(getActivity(), biz, "1")) {
                    helper.openPackWithExtraParas("CSJD", null);
                }
                break;
        }

        if (null != intent) {

            startActivity(intent);
        }
    }
}
