/*
 * Draws a 3-by-4 grid of twelve key images that native code renders into bitmaps, and turns taps
 * into native calls. A press records the cell under the finger and redraws that cell darker. The
 * release acts only if it lands on the same cell: cells 0–8 and 10 call ClickPad, cell 11 calls
 * DeletePassword, and each result is broadcast locally to SecurityKeypad. When the count reaches
 * SecurityKeypad.passwordLength, a finish broadcast follows and the host activity closes. The
 * constructor allocates the bitmaps and detaching recycles them.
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
   * One 250x112 RGB_565 bitmap per cell, indexed by column + row * 3.
   */
  private Bitmap[] keyBitmaps = new Bitmap[12];
  /**
   * -1 means no cell is pressed; onDraw darkens only the cell equal to this index.
   */
  private int pressedIndex = -1;
  private int cellWidth = 0;
  private int cellHeight = 0;
  /**
   * Grid offsets used for drawing and hit tests; onLayout sets both to 0 after it computes the
   * cell sizes.
   */
  private int marginX = 10;
  private int marginY = 0;
  private Activity activity = null;
  /**
   * Scales red, green and blue by 0.9 and keeps alpha, so the pressed key is drawn slightly
   * darker.
   */
  private float[] colorMatrixValues = { 0.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };
  private ColorMatrixColorFilter pressedFilter = new ColorMatrixColorFilter(this.colorMatrixValues);
  /**
   * Flag 1 is ANTI_ALIAS_FLAG; this paint carries the darkening filter and is used only for the
   * pressed cell.
   */
  private Paint paint = new Paint(1);
  private Rect srcRect = new Rect(0, 0, 250, 112);
  /**
   * cellWidth and cellHeight are still 0 here, so this rect stays empty until onLayout or onDraw
   * sizes it.
   */
  private Rect dstRect = new Rect(0, 0, this.cellWidth, this.cellHeight);
  private Vibrator vibrator = null;
  private int backgroundColor = -572662273;
  private int screenWidth;
  private int screenHeight;

  public KeypadView(Context context)
  {
    super(context);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // The cast means this view must be created with an Activity.
    Activity hostActivity = (Activity)context;
    hostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;
    this.paint.setColorFilter(this.pressedFilter);
    this.activity = hostActivity;
    if (this.activity != null)
      this.vibrator = ((Vibrator)this.activity.getSystemService("vibrator"));
    // Fills every empty slot of the twelve; the loop ends only through the return.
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
        // Nulling a recycled slot keeps it from being recycled a second time.
        this.keyBitmaps[i] = null;
      }
    }
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    canvas.drawColor(this.backgroundColor);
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
      // Native code fills bitmap i again on every draw; a nonzero result shows an error toast, but
      // the cell is still drawn.
      int error = NatvieHelper.RenderBitmap(this.keyBitmaps[i], i);
      if (error != 0)
        KeypadErrors.showError(this.activity, error);
      // Cells sit one pixel apart: with margins 0 and 360x160 cells, i = 5 is column 2, row 1, so
      // left = 2 * 361 = 722 and top = 161.
      this.dstRect.left = (this.marginX + i % 3 * (1 + this.cellWidth));
      this.dstRect.top = (this.marginY + i / 3 * (1 + this.cellHeight));
      this.dstRect.right = (this.dstRect.left + this.cellWidth);
      this.dstRect.bottom = (this.dstRect.top + this.cellHeight);
      // Only the pressed cell goes through the darkening paint; the others are drawn with no
      // paint.
      if (this.pressedIndex == i)
      {
        canvas.drawBitmap(this.keyBitmaps[i], this.srcRect, this.dstRect, this.paint);
      }
      else
      {
        canvas.drawBitmap(this.keyBitmaps[i], this.srcRect, this.dstRect, null);
      }
    }
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Splits the space inside the margins into 3 columns and 4 rows; width 1080 with marginX 10
    // gives (1080 - 20) / 3 = 353.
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
    // From here on the grid starts at the view's top-left corner for both drawing and touch
    // mapping.
    this.marginX = 0;
    this.marginY = 0;
    super.onLayout(changed, left, top, right, bottom);
    Logger.info("NativeView", "BITMAP_WIDTH = " + this.cellWidth + ", BITMAP_HEIGHT = " + this.cellHeight);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    Logger.info("NativeView", "onMeasure mScreenWidth=" + this.screenWidth + ", mScreenHeight=" + this.screenHeight);
    // Ignores the parent's specs: full screen width and a third of screen height, so a 1080x1920
    // screen gives 1080x640.
    setMeasuredDimension(this.screenWidth, this.screenHeight / 3);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // Logs the previous touch position, because the fields are updated only after this line.
    Logger.info("NativeView", "onTouchEvent mCurrX=" + this.touchX + ", mCurrY=" + this.touchY);
    this.touchX = ((int)event.getX());
    this.touchY = ((int)event.getY());
    switch (event.getAction())
    {
    // Other actions, such as moves, are consumed without any effect.
    default:
      return true;
    case 0:
      this.downX = this.touchX;
      this.downY = this.touchY;
      // Integer division maps a point to a cell: x = 400, y = 300 with 353x160 cells gives column
      // 1, row 1, index 4.
      this.downColumn = ((this.downX - this.marginX) / this.cellWidth);
      this.downRow = ((this.downY - this.marginY) / this.cellHeight);
      this.pressedIndex = (this.downColumn + this.downRow * 3);
      invalidate();
      return true;
    case 1:
    }
    this.upX = this.touchX;
    this.upY = this.touchY;
    // The press cell is recomputed from the stored down point, so press and release are compared
    // with the same margins.
    int pressColumn = (this.downX - this.marginX) / this.cellWidth;
    int pressRow = (this.downY - this.marginY) / this.cellHeight;
    int releaseColumn = (this.upX - this.marginX) / this.cellWidth;
    int releaseRow = (this.upY - this.marginY) / this.cellHeight;
    // A key counts only when press and release land on the same cell
    if ((pressColumn == releaseColumn) && (pressRow == releaseRow))
    {
      // Vibrates for 100 ms on every matched release, including cell 9, which sends nothing.
      if (this.vibrator != null)
        this.vibrator.vibrate(100L);
      this.pressedIndex = (pressColumn + pressRow * 3);
      Logger.info("NativeView", "onTouchEvent mClickIndex=" + this.pressedIndex);
      if (((this.pressedIndex >= 0) && (this.pressedIndex <= 8)) || (this.pressedIndex == 10))
      {
        // Cell 10 is passed to ClickPad as 9, so ClickPad receives only values 0 to 9.
        if (this.pressedIndex == 10)
          this.pressedIndex = (-1 + this.pressedIndex);
        int count = NatvieHelper.ClickPad(this.pressedIndex);
        Intent clickIntent = new Intent(SecurityKeypad.ACTION);
        clickIntent.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_CLICK);
        clickIntent.putExtra(SecurityKeypad.KEY_COUNT, count);
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(clickIntent);
        // Once the native count equals the expected length, a finish broadcast is sent and the
        // keypad activity closes.
        if (count == SecurityKeypad.passwordLength)
        {
          Intent finishIntent = new Intent(SecurityKeypad.ACTION);
          finishIntent.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_FINISH);
          LocalBroadcastManager.getInstance(this.activity).sendBroadcast(finishIntent);
          this.activity.finish();
        }
      }
      else if (this.pressedIndex == 11)
      {
        int count = NatvieHelper.DeletePassword(this.pressedIndex);
        Intent deleteIntent = new Intent(SecurityKeypad.ACTION);
        deleteIntent.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_DELETE);
        deleteIntent.putExtra(SecurityKeypad.KEY_COUNT, count);
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(deleteIntent);
      }
    }
    // The highlight is cleared on every release, whether or not a key fired.
    this.pressedIndex = -1;
    invalidate();
    return true;
  }
}
