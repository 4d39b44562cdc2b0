package fenrevex.ebank.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView for dialog texts that mix Chinese and Latin: it may break lines anywhere. */
public class AutoSplitTextView extends TextView {
    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(text == null ? null : text.replace(" ", "\u00A0"));
    }
}
