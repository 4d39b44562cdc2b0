package fenrevex.ebank.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The small 3x3 preview of the gesture drawn so far: nodes of the path (e.g. "1235") are filled. */
public class LockIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = Math.min(getWidth(), getHeight()) / 3;
        float r = cell / 4f;
        for (int i = 0; i < 9; i++) {
            boolean on = path.indexOf((char) ('1' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.rgb(30, 136, 229) : Color.GRAY);
            canvas.drawCircle(cell * (i % 3) + cell / 2f, cell * (i / 3) + cell / 2f, r, paint);
        }
    }
}
