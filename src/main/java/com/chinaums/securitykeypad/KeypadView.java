/*
 * Draws a 3-by-4 grid of twelve key images that native code renders into bitmaps on every draw,
 * and turns taps on that grid into local broadcasts for SecurityKeypad. A press highlights the
 * touched cell, and the release counts only when it falls in the same cell. Cells 0 to 8 and 10
 * are digit keys, cell 11 is delete, and cell 9 does nothing. Reaching
 * SecurityKeypad.passwordLength digits sends a finish broadcast and closes the hosting activity.
 */
package com.chinaums.securitykeypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

final class KeypadView extends View
{
  private int touchX;
  private int touchY;
  private int downX;
  private int downY;
  private int downColumn;
  private int downRow;
  private int upX;
  private int upY;
  /**
   * One 250x112 image per cell, indexed row by row from the top left; native RenderBitmap fills
   * them.
   */
  private Bitmap[] keyBitmaps = new Bitmap[12];
  /**
   * Cell under the current press, or -1 when none is highlighted.
   */
  private int pressedIndex = -1;
  private int cellWidth = 0;
  private int cellHeight = 0;
  /**
   * The first layout subtracts this 10-pixel margin when sizing cells, then onLayout sets it to
   * zero, so drawing and hit-testing use no offset.
   */
  private int marginX = 10;
  private int marginY = 0;
  private Activity activity = null;
  /**
   * Scales red, green and blue by 0.9 and keeps alpha, which dims the pressed key slightly.
   */
  private float[] colorMatrixValues = { 0.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };
  private ColorMatrixColorFilter pressedFilter = new ColorMatrixColorFilter(this.colorMatrixValues);
  private Paint paint = new Paint(1);
  private Rect srcRect = new Rect(0, 0, 250, 112);
  private Rect dstRect = new Rect(0, 0, this.cellWidth, this.cellHeight);
  private Vibrator vibrator = null;
  private int backgroundColor = -572662273;
  private int screenWidth;
  private int screenHeight;

  public KeypadView(Context paramContext)
  {
    super(paramContext);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    // The context must be an Activity; it supplies the display size, the vibrator and the
    // broadcast target.
    Activity localActivity = (Activity)paramContext;
    localActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.paint.setColorFilter(this.pressedFilter);
    this.activity = localActivity;
    if (this.activity != null)
      this.vibrator = ((Vibrator)this.activity.getSystemService("vibrator"));
    // Allocates the twelve RGB_565 key bitmaps once; onDetachedFromWindow recycles them.
    for (int i = 0; ; i++)
    {
      if (i >= 12)
        return;
      if (this.keyBitmaps[i] == null)
        this.keyBitmaps[i] = Bitmap.createBitmap(250, 112, Bitmap.Config.RGB_565);
    }
  }

  @Override
  protected final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    for (int i = 0; ; i++)
    {
      if (i >= 12)
        return;
      if (this.keyBitmaps[i] != null)
      {
        this.keyBitmaps[i].recycle();
        this.keyBitmaps[i] = null;
      }
    }
  }

  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    paramCanvas.drawColor(this.backgroundColor);
    this.srcRect.left = 0;
    this.srcRect.top = 0;
    this.srcRect.right = 250;
    this.srcRect.bottom = 112;
    this.dstRect.left = 0;
    this.dstRect.top = 0;
    this.dstRect.right = this.cellWidth;
    this.dstRect.bottom = this.cellHeight;
    for (int i = 0; ; i++)
    {
      if (i >= 12)
        return;
      // Native code redraws key i into its bitmap on each pass; a nonzero result is shown as an
      // error toast, but the key is still drawn.
      int j = NatvieHelper.RenderBitmap(this.keyBitmaps[i], i);
      if (j != 0)
        KeypadErrors.showError(this.activity, j);
      // Cells sit 1 pixel apart: key 7 is column 7 % 3 = 1 and row 7 / 3 = 2, so with 353x160
      // cells and zero margins it lands at left 354, top 322.
      this.dstRect.left = (this.marginX + i % 3 * (1 + this.cellWidth));
      this.dstRect.top = (this.marginY + i / 3 * (1 + this.cellHeight));
      this.dstRect.right = (this.dstRect.left + this.cellWidth);
      this.dstRect.bottom = (this.dstRect.top + this.cellHeight);
      // Only the pressed key is drawn through the dimming paint; the others are drawn with no
      // paint.
      if (this.pressedIndex == i)
      {
        Bitmap localBitmap2 = this.keyBitmaps[i];
        Rect localRect2 = this.srcRect;
        Rect localRect3 = this.dstRect;
        Paint localPaint2 = this.paint;
        paramCanvas.drawBitmap(localBitmap2, localRect2, localRect3, localPaint2);
      }
      else
      {
        Bitmap localBitmap1 = this.keyBitmaps[i];
        Rect localRect1 = this.srcRect;
        Rect localRect4 = this.dstRect;
        Paint localPaint1 = null;
        paramCanvas.drawBitmap(localBitmap1, localRect1, localRect4, localPaint1);
      }
    }
  }

  @Override
  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // E.g. a 1080-pixel width with the initial 10-pixel margin gives (1080 - 20) / 3 = 353, and a
    // 640-pixel height gives 640 / 4 = 160.
    this.cellWidth = ((getWidth() - 2 * this.marginX) / 3);
    this.cellHeight = ((getHeight() - 2 * this.marginY) / 4);
    this.srcRect.left = 0;
    this.srcRect.top = 0;
    this.srcRect.right = 250;
    this.srcRect.bottom = 112;
    this.dstRect.left = 0;
    this.dstRect.top = 0;
    this.dstRect.right = this.cellWidth;
    this.dstRect.bottom = this.cellHeight;
    this.marginX = 0;
    this.marginY = 0;
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    Logger.info("NativeView", "BITMAP_WIDTH = " + this.cellWidth + ", BITMAP_HEIGHT = " + this.cellHeight);
  }

  @Override
  protected final void onMeasure(int paramInt1, int paramInt2)
  {
    Logger.info("NativeView", "onMeasure mScreenWidth=" + this.screenWidth + ", mScreenHeight=" + this.screenHeight);
    // Ignores the parent's constraints and always asks for the full screen width and a third of
    // the screen height, e.g. 1920 / 3 = 640.
    setMeasuredDimension(this.screenWidth, this.screenHeight / 3);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    Logger.info("NativeView", "onTouchEvent mCurrX=" + this.touchX + ", mCurrY=" + this.touchY);
    this.touchX = ((int)paramMotionEvent.getX());
    this.touchY = ((int)paramMotionEvent.getY());
    switch (paramMotionEvent.getAction())
    {
    default:
      return true;
    // ACTION_DOWN: with 353x160 cells, a touch at (400, 200) is column 1, row 1, so cell 1 + 1 * 3
    // = 4.
    case 0:
      this.downX = this.touchX;
      this.downY = this.touchY;
      this.downColumn = ((this.downX - this.marginX) / this.cellWidth);
      this.downRow = ((this.downY - this.marginY) / this.cellHeight);
      this.pressedIndex = (this.downColumn + this.downRow * 3);
      invalidate();
      return true;
    // ACTION_UP leaves the switch; other actions, such as moves, change nothing.
    case 1:
    }
    this.upX = this.touchX;
    this.upY = this.touchY;
    // Recomputes the press cell from the stored down point and compares it with the release cell.
    int i = (this.downX - this.marginX) / this.cellWidth;
    int j = (this.downY - this.marginY) / this.cellHeight;
    int k = (this.upX - this.marginX) / this.cellWidth;
    int m = (this.upY - this.marginY) / this.cellHeight;
    // A key counts only when press and release land on the same cell
    if ((i == k) && (j == m))
    {
      if (this.vibrator != null)
        this.vibrator.vibrate(100L);
      this.pressedIndex = (i + j * 3);
      Logger.info("NativeView", "onTouchEvent mClickIndex=" + this.pressedIndex);
      // Cell 9 is skipped and cell 10 becomes 9, so ClickPad only ever receives 0 to 9.
      if (((this.pressedIndex >= 0) && (this.pressedIndex <= 8)) || (this.pressedIndex == 10))
      {
        if (this.pressedIndex == 10)
          this.pressedIndex = (-1 + this.pressedIndex);
        int count = NatvieHelper.ClickPad(this.pressedIndex);
        Intent localIntent2 = new Intent(SecurityKeypad.ACTION);
        localIntent2.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_CLICK);
        localIntent2.putExtra(SecurityKeypad.KEY_COUNT, count);
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent2);
        // Compared with the length SecurityKeypad copied from the current field when the keypad
        // opened.
        if (count == SecurityKeypad.passwordLength)
        {
          Intent localIntent3 = new Intent(SecurityKeypad.ACTION);
          localIntent3.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_FINISH);
          LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent3);
          this.activity.finish();
        }
      }
      else if (this.pressedIndex == 11)
      {
        // Delete passes its cell index, 11, and broadcasts the count the native side returns.
        int count = NatvieHelper.DeletePassword(this.pressedIndex);
        Intent localIntent1 = new Intent(SecurityKeypad.ACTION);
        localIntent1.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_DELETE);
        localIntent1.putExtra(SecurityKeypad.KEY_COUNT, count);
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent1);
      }
    }
    // Runs for every release, matched or not, and clears the highlight.
    this.pressedIndex = -1;
    invalidate();
    return true;
  }
}
