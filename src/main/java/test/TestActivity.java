package test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.cons.Common;

/**
 * The screen WelcomeActivity opens in the test configuration (ConfigUtils.isTestAPI): it shows the
 * back-end environment in use and goes on to the main screen.
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView environment = new TextView(this);
        environment.setText("测试环境：" + Common.currentEnvironment);
        Button enter = new Button(this);
        enter.setText("进入");
        enter.setOnClickListener(v -> {
            startActivity(new Intent().setClassName(this, "com.chinaums.dysmk.activity.DysmkMainActivity"));
            finish();
        });
        root.addView(environment);
        root.addView(enter);
        setContentView(root);
    }
}
