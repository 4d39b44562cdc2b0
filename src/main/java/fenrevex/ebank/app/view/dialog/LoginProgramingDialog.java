/*
 * Shows a progress dialog in the programingDialog style whose content is replaced in onCreate,
 * after ProgressDialog has set up its own, by the layout_programing_dialog layout.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import fenrevex.ebank.app.R;

public class LoginProgramingDialog extends ProgressDialog {

    public LoginProgramingDialog(Context context) {
        super(context, R.style.programingDialog);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_programing_dialog);
    }

    private void init() {
    }
}
