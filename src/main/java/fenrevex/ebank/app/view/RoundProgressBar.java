package fenrevex.ebank.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round "skip" countdown on the splash advert: a ring that fills over the advert's time; when it
 * is full the listener is told.
 */
public class RoundProgressBar extends View {

	public interface OnFinishListener {
		void onFinished();
	}

	private static final long DURATION = 3000;
	private static final long STEP = 100;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private OnFinishListener mOnFinishListener;
	private long elapsed;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			elapsed += STEP;
			invalidate();
			if (elapsed >= DURATION) {
				running = false;
				if (mOnFinishListener != null) {
					mOnFinishListener.onFinished();
				}
			} else {
				postDelayed(this, STEP);
			}
		}
	};

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mOnFinishListener = listener;
	}

	public void start() {
		elapsed = 0;
		running = true;
		removeCallbacks(tick);
		postDelayed(tick, STEP);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 12;
		oval.set(stroke, stroke, size - stroke, size - stroke);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawCircle(size / 2, size / 2, size / 2, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.WHITE);
		canvas.drawArc(oval, -90, 360f * elapsed / DURATION, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size / 4);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("跳过", size / 2, size / 2 + size / 12, paint);
	}
}
