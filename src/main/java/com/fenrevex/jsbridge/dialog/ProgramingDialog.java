/*
 * Loading dialog built on ProgressDialog with the fenrevex_loading_dialog style. The constructor
 * runs init(), which passes this to JniLib1551062800.cV with code 138. onCreate swaps in a custom
 * layout, shows its ProgressBar and sizes the window to wrap that content.
 */
package com.fenrevex.jsbridge.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.R;

public class ProgramingDialog extends ProgressDialog {
    private ImageView mIvProgress;
    ProgressBar progressBar;

    public ProgramingDialog(Context context) {
        super(context, R.style.fenrevex_loading_dialog);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenrevex_layout_dialog_programing);
        this.progressBar = (ProgressBar) findViewById(R.id.pro_bar);
        this.progressBar.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the window takes the size of its
        // layout in both directions.
        params.width = -2;
        params.height = -2;
        getWindow().setAttributes(params);
    }

    private void init() {
        JniLib1551062800.cV(this, 138);
    }
}
