/*
 * Downloads an agreement PDF to a local path, renders it with MuPDF and lets the user either go on
 * to sign or, for the signed copy, finish the flow. The FILENAME_KEY extra picks the mode:
 * SIGNED_AGREEMENT_FILE means the signed preview, and any other name means the unsigned one. When
 * the download succeeds, downloadPdf calls showPdf. Either step can set loadFailed, which turns
 * the bottom button into a reload that repeats the download. Finishing deletes several files and
 * sends the "com.dorsaza.osign.signed" local broadcast that OSignActivateActivity listens for.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.OnReaderViewScrollListener;
import com.artifex.mupdfdemo.ReaderView;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseUtils;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.constants.AppConfig2;
import com.dorsaza.openaccount.common.utils.FileUtils;
import com.dorsaza.openaccount.common.utils.SdkInitializer;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;

import java.io.File;

public class OSignPdfViewerActivity extends BaseAppCompatActivity implements View.OnClickListener
{
    /**
     * Extra holding the local file name. It is compared with SIGNED_AGREEMENT_FILE throughout this
     * class to choose between signed and unsigned behaviour.
     */
    public static final String FILENAME_KEY = "filename";
    public static final String SIGNED_AGREEMENT_FILE="signedAgreement.pdf";
    private MuPDFCore core;
    private MuPDFPageAdapter pageAdapter;
    private ReaderView readerView;

    private TextView pagesText;

    /**
     * True after the download gives up or the file cannot be opened. While it is true, the sign
     * button reloads instead of moving on.
     */
    private boolean loadFailed = false;
    /**
     * Automatic retries left. It is not reset, so a manual reload after giving up goes straight to
     * the error state on its first failure.
     */
    private int retryCount = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.osign_activity_ioupdf_viewer);
        initViews();
    }

    private void initViews()
    {
        pagesText = (TextView)findViewById(R.id.iou_pdfviewer_tv_pages);

        // Only the signed preview wires the toolbar's left area to finishSigning; in the unsigned
        // preview that area gets no listener here.
        if(getIntent().getExtras().getString(FILENAME_KEY).equals(SIGNED_AGREEMENT_FILE))
        {
            //显示签名已完成文字
            TextView signNameBtn = (TextView)findViewById(R.id.iou_pdfviewer_tv_signname);
            signNameBtn.setText(getString(R.string.pdf_done));

            setupToolbar(getString(R.string.activity_signedAgreementPreview), 0, -1, true, false);

            findViewById(R.id.iou_common_toolbar_ly_left).setOnClickListener(this);
        }
        else
        {
            setupToolbar(getString(R.string.activity_unSignAgreementPreview), 0, -1, true, false);
        }

        findViewById(R.id.iou_pdfviewer_tv_signname).setOnClickListener(this);

        downloadPdf();
    }

    private void downloadPdf()
    {
        // The local path is AppConfig2.phoneNumber with the file name appended, and showPdf
        // rebuilds the same path to open it. The remote URL comes from the
        // AppConfig2.intentParamsKey extra.
        final String localUrl = AppConfig2.phoneNumber + getIntent().getExtras().getString(FILENAME_KEY);
        String remoteUrl = getIntent().getExtras().getString(AppConfig2.intentParamsKey);

        BaseUtils.getHttpUtils().download(remoteUrl, localUrl, new RequestCallBack<File>()
        {
            @Override
            public void onStart()
            {
                // The sign button is not clickable while a download is running; onSuccess and the
                // final failure branch make it clickable again.
                findViewById(R.id.iou_pdfviewer_tv_signname).setClickable(false);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
                // Percentage from bytes: for example, current 512 of total 2048 gives 0.25, times
                // 100, so 25 is shown in the label and the progress bar.
                int progress = (int) ((float) (current * 1.0 / total) * 100.0F);
                Log.d("long", "progress:" + String.valueOf(progress) + "%");

                TextView progressTv = (TextView) findViewById(R.id.iou_pdfviewer_tv_progress);
                progressTv.setText(String.valueOf(progress) + "%");

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.iou_pdfviewer_pb_progress);
                progressBar.setProgress(progress);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo)
            {
                findViewById(R.id.iou_pdfviewer_ly_progress).setVisibility(View.GONE);
                findViewById(R.id.iou_pdfviewer_tv_signname).setClickable(true);

                showPdf();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                e.printStackTrace();

                // Post-decrement: with retryCount starting at 2, the first and second failures
                // retry (leaving 1, then 0), and the third falls through to the error state, so
                // there are three attempts in all.
                if(retryCount-->0)
                {
                    downloadPdf();
                }
                else
                {
                    findViewById(R.id.iou_pdfviewer_tv_signname).setClickable(true);
                    findViewById(R.id.iou_pdfviewer_ly_progress).setVisibility(View.GONE);

                    SdkInitializer.showToast(OSignPdfViewerActivity.this, getString(R.string.pdf_downloadFail));
                    loadFailed = true;

                    TextView signNameBtn = (TextView)findViewById(R.id.iou_pdfviewer_tv_signname);
                    signNameBtn.setText(getString(R.string.pdf_reload));
                }
            }
        });
    }

    private void showPdf()
    {
        String fileName = AppConfig2.phoneNumber + getIntent().getExtras().getString(FILENAME_KEY);

        // Any earlier core is released before the file is opened again, as happens after a reload.
        if (core != null)
            core.onDestroy();
        core = null;
        try {
            core = new MuPDFCore(this, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A document that opens but has zero pages is treated the same as one that fails to open.
        if (core != null && core.countPages() == 0) {
            core.onDestroy();
            core = null;
        }
        if (core == null) {
            SdkInitializer.showToast(this, getString(R.string.pdf_badFile));
            loadFailed = true;

            TextView signNameBtn = (TextView) findViewById(R.id.iou_pdfviewer_tv_signname);
            signNameBtn.setText(getString(R.string.pdf_reload));
            return;
        }
        else
        {
            // Clearing the flag lets a successful reload restore the button's normal action.
            loadFailed=false;
        }

        if(getIntent().getExtras().getString(FILENAME_KEY).equals(SIGNED_AGREEMENT_FILE))
        {
            TextView signNameBtn = (TextView)findViewById(R.id.iou_pdfviewer_tv_signname);
            signNameBtn.setText(getString(R.string.pdf_done));
        }
        else
        {
            TextView signNameBtn = (TextView)findViewById(R.id.iou_pdfviewer_tv_signname);
            signNameBtn.setText(getResources().getString(R.string.pdf_agree));
        }

        pageAdapter = new MuPDFPageAdapter(this, core);
        readerView = new ReaderView(this);
        readerView.setAdapter(pageAdapter);
        readerView.setListener(new OnReaderViewScrollListener() {
            @Override
            public void onScrollFinish() {
                // The displayed index is zero-based, so the second of five pages shows "2/5".
                pagesText.setText((String.valueOf(readerView.getDisplayedViewIndex() + 1)) + "/" + String.valueOf(core.countPages()));
            }
        });

        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.iou_pdfviewer_ly_base);
        baseLayout.addView(readerView);

        // Sets the counter before any scroll, for example "1/5".
        pagesText.setText(String.valueOf(1) + "/" + String.valueOf(core.countPages()));
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId()==R.id.iou_common_toolbar_ly_left)
        {
            finishSigning();
        }
        else if(view.getId() == R.id.iou_pdfviewer_tv_signname)
        {
            // After a failure the button shows the reload text, and tapping it shows the progress
            // area again and restarts the download.
            if(loadFailed)
            {
                findViewById(R.id.iou_pdfviewer_ly_progress).setVisibility(View.VISIBLE);
                downloadPdf();
            }
            else
            {
                if(getIntent().getExtras().getString(FILENAME_KEY).equals(SIGNED_AGREEMENT_FILE))
                {
                    finishSigning();
                }
                else
                {
                    Intent intent = new Intent(this, OSignSignNameActivity.class);
                    // Opens the signature screen with sign type "face". This viewer does not
                    // finish, so it stays underneath.
                    intent.putExtra(com.dorsaza.openaccount.constants.ParamKeys.signTypeKey, "face");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back consumes the event. On the signed preview it finishes the whole flow like the done
        // button; otherwise it only closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(getIntent().getExtras().getString(FILENAME_KEY).equals(SIGNED_AGREEMENT_FILE))
            {
                finishSigning();
            }
            else
            {
                closeActivity();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        if (core != null)
        {
            core.onDestroy();
            core = null;
        }
        super.onDestroy();
    }

    /**
     * Passes AppConfig2's customerName, contractNo, bankCardNumber and idCardNumber to
     * FileUtils.deleteFile. It then broadcasts the signed action so OSignActivateActivity returns
     * its result, and closes this screen.
     */
    private void finishSigning()
    {
        FileUtils.deleteFile(AppConfig2.customerName);
        FileUtils.deleteFile(AppConfig2.contractNo);
        FileUtils.deleteFile(AppConfig2.bankCardNumber);
        FileUtils.deleteFile(AppConfig2.idCardNumber);
        LocalBroadcastManager.getInstance(OSignPdfViewerActivity.this).sendBroadcast(new Intent("com.dorsaza.osign.signed"));
        closeActivity();
    }
}
