/*
 * Full-screen privacy policy screen that downloads a PDF from the "pdfURL" Intent extra into the
 * privacypolicy folder on external storage and shows it, with the "ippCompter" extra as text. The
 * user must either confirm, which opens FaceLoginActivity and records acceptance in preferences,
 * or refuse, which exits the app, because the back key is ignored. Setup follows the same order as
 * PDFActivity: window flags before super.onCreate, then initView, then the download with a
 * progress dialog that both callbacks dismiss.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.manager.DownUpFileManager;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.okhttp.callback.FileCallBack;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

public class PrivacyPolicyActivity extends SEBaseBankActivity implements View.OnClickListener{
    private Button confirm ;
    private Button refuse ;
    private TextView ippCompter;
    private ProgramingDialog mProgramDialog;
    private Title mTitle;
    PDFView pdfView;
    String pdfURL;

    private ProgramingDialog pd ;
    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        return new CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean isAllGranted) {

            }
        };
    }

    @Override
    protected View getLayout() {
        return getLayoutInflater().inflate(R.layout.pirvacypolicy,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);     //全屏
        if (enableStatusBarTransparent) {
            Switch.statusBarTransparentAlpha = 0;
        }
        super.onCreate(savedInstanceState);

        initView();
        // Unlike PDFActivity there is no empty-URL check, so the download is always attempted with
        // whatever this extra holds.
        pdfURL = getIntent().getStringExtra("pdfURL");
        ippCompter.setText(getIntent().getStringExtra("ippCompter"));
        try {
            showProgressDialog();
            DownUpFileManager.getIntance(this);
            FileUtils fileUtils = new FileUtils();
            // Creates the privacypolicy folder and a bankID.pdf file in it, the same folder and
            // name the download below targets.
            fileUtils.creatSDDir("privacypolicy");
            try {
                fileUtils.createFileInSDCard(Switch.bankID + ".pdf","privacypolicy");
            } catch (IOException e) {
                e.printStackTrace();
            }
            String PDF_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "privacypolicy";
            SEHttpUtils.getInstance(this).downloadFile(pdfURL,1, new FileCallBack(PDF_PATH, Switch.bankID + ".pdf") {
                @Override
                public void onError(Call call, Exception e, int id) {
                    disProgressDialog();
                    Toast.makeText(PrivacyPolicyActivity.this,"网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(File file,int id) {
                    disProgressDialog();
                    pdfView.fromFile(file).load();
                }
            });
        } catch (Exception e) {
        }

    }
    private void initView(){
        mTitle = (Title) findViewById(R.id.activity_title);
        ippCompter = findViewById(R.id.ippCompter);
        mTitle.setTitle("隐私政策");
        mTitle.getTitleView().setTypeface(Typeface.DEFAULT);
        mTitle.setBackVisibility(View.INVISIBLE);

        pdfView = findViewById(R.id.pdfView);
        confirm = findViewById(R.id.pp_confirm);
        refuse = findViewById(R.id.pp_refuse);
        confirm.setClickable(false);
        confirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // FaceLoginActivity is started for result with request code 1, and this screen is
                // not finished here.
                Intent intent=new Intent();
                intent.setClass(PrivacyPolicyActivity.this,FaceLoginActivity.class);
                startActivityForResult(intent,1);
                // Acceptance is stored under "ipp_protocol_open" as the string "true".
                SPUtil.putData(PrivacyPolicyActivity.this, "ipp_protocol_open", "true");

            }}    );
        refuse.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Refusing exits the whole app through the base class instead of only closing this
                // screen.
                SEBaseBankActivity.exitAPP();
            }
        });
    }

    private void disProgressDialog() {

        if (mProgramDialog != null )
            mProgramDialog.dismiss();
    }
    /**
     * Returns an empty string without a stored token, otherwise a JSON string holding the token
     * and the literal device "device".
     */
    private String getReqHead(Activity activity) {
        String reqHead;
        String token = SPUtil.getData(activity, "token");

        if ("".equals(token)) {
            reqHead = "";
        } else {
            String device = "device";
            JSONObject object = new JSONObject();
            try {
                object.put("token", token);
                object.put("device", device);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reqHead = object.toString();
        }
        return reqHead;
    }
    /**
     * A true argument shows the dialog, creating it first if needed; false or null only dismisses
     * an existing one.
     */
    private void showProgramingDialog(Boolean isFirst) {
        if (isFirst != null && isFirst) {
            if (mProgramDialog == null) {
                mProgramDialog = new ProgramingDialog(PrivacyPolicyActivity.this);
            }
            mProgramDialog.show();
        } else {
            if (mProgramDialog != null) {
                mProgramDialog.dismiss();
            }
        }
    }
    private void showProgressDialog() {
        if (mProgramDialog == null) {
            mProgramDialog = new ProgramingDialog(this);
        }
        mProgramDialog.setContentText("正在加载数据...", null);
        mProgramDialog.showDialog();
    }


    /**
     * Left empty so the back key cannot leave this screen, and the user has to confirm or refuse
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {

    }
}
