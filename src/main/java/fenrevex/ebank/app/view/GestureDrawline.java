/*
 * Draws the connecting lines of a gesture onto an offscreen bitmap, one line per pair in lineList.
 * clearScreenAndDrawList wipes the bitmap and redraws each pair in the normal color when drawing
 * is enabled. drawErrorPathTip redraws the pairs in red and marks both endpoints with state 2.
 * passWordSb collects the entered digits, and clearStateRunnable resets the digits, the lines and
 * the point states together. The point list is shared with the GestureContentView that created
 * this view. Touch handling, onDraw, line width and the auto-fill helpers are delegated to
 * JniLib1555402549.
 */
package fenrevex.ebank.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.misarel.andJni.JniLib1555402549;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fenrevex.ebank.base.utils.Switch;

/**
 * 创建手势划线类
 * 
 */
public class GestureDrawline extends View {

	/**
	 * Resets a gesture: it empties the digit buffer, empties lineList, wipes the bitmap and
	 * returns every point to state 0. lineList must be cleared before clearScreenAndDrawList runs,
	 * otherwise the old lines would be redrawn.
	 */
	final class clearStateRunnable implements Runnable {
		public void run() {
			passWordSb = new StringBuilder();
			lineList.clear();
			clearScreenAndDrawList();
			for (GesturePoint gp : list) {
				gp.setPointState(0);
			}
			invalidate();
		}
	}

	// 事件回调对象
	private GestureCallBack callBack;

	// 选择的point集合
	private List<GesturePoint> list;
	// 选择的画笔
	private Paint paint;
	// 选择线的画布；
	private Canvas canvas;
	// 鼠标当前的 x ，y 坐标
	private int mov_x, mov_y;
	// 保存当前选中的点，以便于画线处理
	private GesturePoint currentPoint = null;
	private Activity mActivity;
	private Bitmap bitmap;
	private Map<String, GesturePoint> autoCheckPointMap;
	private List<Pair<GesturePoint, GesturePoint>> lineList;
	private int[] screenDispaly;
	private Context mContext;

	private StringBuilder passWordSb;

	private boolean isVerify;

	private String passWord = "";

	private final String TAG = "GestureDrawline";

	private boolean isDrawEnable = true;

	public GestureDrawline(Context context, List<GesturePoint> list,
			boolean isVerify, String passWord, GestureCallBack gestureCallBack) {
		super(context);
		mContext = context;
		// 初始化屏幕参数
		screenDispaly = getScreenDispaly(context);

		// 设置画笔参数
		paint = new Paint(Paint.DITHER_FLAG);
		// The bitmap is a square whose side is the screen width. For these two model strings it
		// uses ALPHA_8, which stores only alpha at one byte per pixel, instead of four-byte
		// ARGB_8888.
		if (android.os.Build.MODEL.equals("MI 4W")
				|| android.os.Build.MODEL.equals("deovo V5")) {
			bitmap = Bitmap.createBitmap(screenDispaly[0], screenDispaly[0],
					Bitmap.Config.ALPHA_8);
		} else {
			bitmap = Bitmap.createBitmap(screenDispaly[0], screenDispaly[0],
					Bitmap.Config.ARGB_8888);
		}
		// All line drawing targets this bitmap-backed canvas rather than the canvas passed to
		// onDraw.
		canvas = new Canvas();
		canvas.setBitmap(bitmap);

		// 设置画笔是空心
		paint.setStyle(Paint.Style.STROKE);
		// 设置画笔宽度
		paint.setStrokeWidth(getLineWidth());
		// 设置画笔颜色
		paint.setColor(getNormalLineColor());
		// 设置抗锯齿
		paint.setAntiAlias(true);

		// The panel has already filled this list with the nine points before this constructor
		// runs.
		this.list = list;
		lineList = new ArrayList<Pair<GesturePoint, GesturePoint>>();
		// 初始化自动补位的值
		initAutoCheckPointMap();
		this.callBack = gestureCallBack;
		this.isVerify = isVerify;
		passWordSb = new StringBuilder();
		this.passWord = passWord;
	}

	/** 设置待验证的密码 **/
	public void setVerifyPW(String pw) {
		passWord = pw;
	}

	/** 根据数字获取Point，数字从1~9 **/
	private GesturePoint getGesturePointByNum(int num) {
		// Performs a linear scan and returns null when no point carries that number.
		for (GesturePoint p : list) {
			if (p.getNum() == num) {
				return p;
			}
		}
		return null;
	}

	/** 设置activity **/
	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	/** 设置手势回调 **/
	public void setOnGestureCallBack(GestureCallBack gestureCallBack) {
		this.callBack = gestureCallBack;
	}

	/** 得到点，不是hit最近的点 **/
	private GesturePoint getPointAt(int x, int y) {
		// Returns the first point whose box contains the coordinate, with left and top inclusive
		// and right and bottom exclusive. With boxes 300–420 and 480–600, x = 420 or x = 450
		// matches no point, so the method returns null.
		for (GesturePoint p : list) {
			int leftX = p.getLeftX(), rightX = p.getRightX();

			if (x < leftX || x >= rightX) {
				continue;
			}
			int topY = p.getTopY(), bottomY = p.getBottomY();
			if (y < topY || y >= bottomY) {
				continue;
			}
			return p;
		}
		return null;
	}

	/** 清空画布，绘制点之间的连线 **/
	private void clearScreenAndDrawList() {
		// 清空画布
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// When drawing is disabled the bitmap stays empty, but lineList keeps its pairs.
		if (isDrawEnable) {
			for (Pair<GesturePoint, GesturePoint> p : lineList) {
				canvas.drawLine(p.first.getCenterX(), p.first.getCenterY(),
						p.second.getCenterX(), p.second.getCenterY(), paint);
			}
		}
	}

	/**
	 * 错误的路线
	 */
	private void drawErrorPathTip() {
		// 清空画布
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// 设置画笔颜色
		paint.setColor(getErrorLineColor());
		// This ignores isDrawEnable. The paint keeps the error color after this method returns,
		// because nothing here sets it back.
		for (Pair<GesturePoint, GesturePoint> p : lineList) {
			p.first.setPointState(2);
			p.second.setPointState(2);
			canvas.drawLine(p.first.getCenterX(), p.first.getCenterY(),
					p.second.getCenterX(), p.second.getCenterY(), paint);
		}
		invalidate();
	}

	/** 设置检测正确的手势点的画线颜色 **/
	public int getNormalLineColor() {
		// Bank ids 801, 802 and any unlisted or null id get the same blue. Ids 803 and 818 share
		// an orange.
		String bankID = Switch.bankID;
		if ("801".equals(bankID)) {
			return Color.rgb(93, 150, 254);
		} else if ("802".equals(bankID)) {
			return Color.rgb(93, 150, 254);
		} else if ("809".equals(bankID)) {
			return Color.rgb(32, 195, 255);
		} else if ("811".equals(bankID)) {
			return Color.rgb(90, 207, 87);
		} else if ("812".equals(bankID)) {
			return Color.rgb(150, 120, 255);
		} else if ("803".equals(bankID)) {
			return Color.rgb(255, 127, 39);
		} else if ("818".equals(bankID)) {
			return Color.rgb(255, 127, 39);
		} else if ("866".equals(bankID)) {
			return Color.rgb(1, 163, 228);
		} else if ("816".equals(bankID)) {
			return Color.rgb(108, 180, 47);
		} else {
			return Color.rgb(93, 150, 254);
		}
	}

	/** 设置检测错误的手势点画线颜色 **/
	public int getErrorLineColor() {
		// The error color is the same red for every bank.
		return Color.rgb(225, 46, 42);
	}

	/** 设置搓手势过程是否绘图和检查手势位置 **/
	public void setDrawEnable(boolean b) {
		// In this class the flag is read only by clearScreenAndDrawList.
		isDrawEnable = b;
	}

	/**
	 * 得到划线的宽度
	 */
	public int getLineWidth() {
		return JniLib1555402549.cI(this, 913);
	}

	/**
	 * 清空手势密码设置状态
	 */
	public void clearDrawlineState(long duration) {
		JniLib1555402549.cV(this, duration, 912);
	}

	@Override
	protected void onDraw(Canvas canvas2) {
		JniLib1555402549.cV(this, canvas2, 914);
	}

	// 触摸事件处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return JniLib1555402549.cZ(this, event, 915);
	}

	/**
	 * Implemented by the screen that hosts the panel. The constructor and setOnGestureCallBack
	 * both store it.
	 */
	public interface GestureCallBack {
		/**
		 * 
		 * @param gesturePassword
		 *            获取经过的手势密码
		 */
		public void onGestureCodeInput(String gesturePassword);

		/**
		 * 
		 * 检测成功
		 * 
		 * @param gesturePassword
		 *            获取的手势密码
		 */
		public void checkedSuccess(String gesturePassword);

		/**
		 * 
		 * 检测失败
		 * 
		 * @param gesturePassword
		 *            获取的手势密码
		 */
		public void checkedFail(String gesturePassword);

		/**
		 * 少于4位密码对外的接口
		 * 
		 * @param gesturePassword
		 *            获取的手势密码
		 */
		public void lessThanFourPassword(String gesturePassword);
	}

	/**
	 * 得到轨迹中两点之间的点
	 */
	private GesturePoint getBetweenCheckPoint(GesturePoint point1,
			GesturePoint point2) {
		return (GesturePoint) JniLib1555402549.cL(this, point1, point2, 916);
	}

	/**
	 * 初始化自动补位的值
	 */
	private void initAutoCheckPointMap() {
		JniLib1555402549.cV(this, 918);
	}

	/**
	 * Same native call pattern as the panel's static method, but with its own id.
	 */
	public static int[] getScreenDispaly(Context context) {
		return (int[]) JniLib1555402549.cL(context, 917);
	}
}
