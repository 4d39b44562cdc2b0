/*
 * Shows a PDF described by the "data" intent extra, a JSON array whose first object supplies the
 * title, an optional right-hand title button and the file URL. onCreate sets full-screen window
 * flags before super.onCreate, configures the Title, then downloads the URL through SEHttpUtils
 * into a file named after Switch.bankID and loads it into the PDFView. One lazily created
 * ProgramingDialog covers the download. It is dismissed on success, on a network error, or on a
 * data error, which also closes the screen.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONArray;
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

public class PDFActivity extends SEBaseBankActivity implements View.OnClickListener{
    private Button confirm ;
    private Button refuse ;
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
        return getLayoutInflater().inflate(R.layout.pdfactivity,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so these calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);     //全屏
        if (enableStatusBarTransparent) {
            // This changes a static field in Switch, so it affects every screen that reads that
            // field afterwards, not only this one.
            Switch.statusBarTransparentAlpha = 0;
        }
        super.onCreate(savedInstanceState);

        initView();
        // Any JSON error, or an array without a first object, falls to the outer catch, which
        // shows a toast and closes the screen.
        String data = getIntent().getStringExtra("data");
        try {
            JSONArray dataArray = new JSONArray(data);
            JSONObject dataDic = dataArray.getJSONObject(0);
            final String title = dataDic.optString("title", "");

            mTitle.setTitle(title);
            mTitle.setTitleShareVisibility(View.VISIBLE);
            mTitle.setBackVisibility(View.VISIBLE);
            mTitle.setOnTitleClickListener(new Title.OnTitleClickListener() {
                @Override
                public void onBackClicked() {
                    finish();
                }
            });
            JSONObject rightBtnDic = dataDic.optJSONObject("rightBtn");
            // The right-hand view stays hidden unless the data contains a "rightBtn" object.
            mTitle.getRightView().setVisibility(View.GONE);
            if(rightBtnDic != null){
                final String btn_title = rightBtnDic.optString("title");
                String btn_color = rightBtnDic.optString("color");
                mTitle.getRightView().setVisibility(View.VISIBLE);
                mTitle.getRightView().setText(btn_title);
                // A colour that does not start with "#" falls back to black. A "#" value that
                // Color.parseColor rejects throws IllegalArgumentException, which the outer catch
                // turns into the load-failure toast and finish.
                if (btn_color.startsWith("#")) {
                    mTitle.getRightView().setBackgroundColor(Color.argb(0, 0, 0, 0));
                    mTitle.getRightView().setTextColor(Color.parseColor(btn_color));
                } else {
                    mTitle.getRightView().setBackgroundColor(Color.argb(0, 0, 0, 0));
                    mTitle.getRightView().setTextColor(Color.parseColor("#000000"));
                }
                ViewGroup.LayoutParams LP = mTitle.getRightView().getLayoutParams();
                // LayoutParams widths are in pixels, so the button is 100 px wide on every screen
                // density.
                LP.width = 100;
                mTitle.getRightView().setLayoutParams(LP);
                JSONObject sss = dataDic.optJSONObject("func");
                if(sss != null){
                    mTitle.getRightView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
            // With an empty URL, no dialog is shown and no download starts, so the view stays
            // blank.
            pdfURL = dataDic.optString("url","");
            if(!pdfURL.equals("")){
                showProgressDialog();
                DownUpFileManager.getIntance(this);
                FileUtils fileUtils = new FileUtils();
                fileUtils.creatSDDir(""+ Switch.bankID+"pdf");
                try {
                    // An IOException here is only logged; the download below still runs.
                    fileUtils.createFileInSDCard(Switch.bankID + ".pdf",Switch.bankID+"pdf");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The download goes to a "privacypolicy" folder at the external storage root, not
                // to the folder created above, under the same bankID-based file name.
                String PDF_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "privacypolicy";
                // FileCallBack saves the body as PDF_PATH/bankID.pdf and passes that File to
                // onResponse; the id 1 is the request id.
                SEHttpUtils.getInstance(this).downloadFile(pdfURL,1, new FileCallBack(PDF_PATH, Switch.bankID + ".pdf") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        Toast.makeText(PDFActivity.this,"网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(File file,int id) {
                        disProgressDialog();
                        // Renders the downloaded file only after the dialog is dismissed.
                        pdfView.fromFile(file).load();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            disProgressDialog();
            Toast.makeText(PDFActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    private void initView(){
        mTitle = (Title) findViewById(R.id.activity_login_title);
        mTitle.setBackVisibility(View.VISIBLE);
        // The second call wins, so the back button starts out invisible until onCreate sets it
        // visible again while setting up the title.
        mTitle.setBackVisibility(View.INVISIBLE);

        pdfView = findViewById(R.id.pdfView);
    }

    private void disProgressDialog() {

        if (mProgramDialog != null )
            mProgramDialog.dismiss();
    }
    /**
     * Returns an empty string when no token is stored. Otherwise it returns a JSON object with the
     * token and the fixed device value "device".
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
     * Only Boolean.TRUE creates the dialog if needed and shows it; false or null dismisses any
     * existing dialog.
     */
    private void showProgramingDialog(Boolean isFirst) {
        if (isFirst != null && isFirst) {
            if (mProgramDialog == null) {
                mProgramDialog = new ProgramingDialog(PDFActivity.this);
            }
            mProgramDialog.show();
        } else {
            if (mProgramDialog != null) {
                mProgramDialog.dismiss();
            }
        }
    }
    /**
     * Creates the shared dialog on first use and sets the loading text before each showing.
     */
    private void showProgressDialog() {
        if (mProgramDialog == null) {
            mProgramDialog = new ProgramingDialog(this);
        }
        mProgramDialog.setContentText("正在加载数据...", null);
        mProgramDialog.showDialog();
    }
    @Override
    public void onClick(View view) {

    }
}
