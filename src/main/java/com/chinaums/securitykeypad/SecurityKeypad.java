/*
 * Links the input fields, the native engine and the keypad activity. addEditText registers a field
 * with native code and appends it to the list, and the list index names its native buffer.
 * openKeyPad initializes the native pad from the assets, registers a local broadcast receiver once
 * and starts SecurityKeypadActivity. It also picks the current field and the expected length. The
 * receiver forwards click and delete counts to the listener and the current field, and on finish
 * or cancel it unregisters before notifying the listener.
 */
package com.chinaums.securitykeypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

public class SecurityKeypad
{
  /**
   * Every keypad broadcast uses this action; KEY_ACTION carries the event name and KEY_COUNT the
   * native count.
   */
  protected static String ACTION = "SecurityKeypad";
  protected static String ACTION_CANCEL = "cancle";
  protected static String ACTION_CLICK = "click";
  protected static String ACTION_DELETE = "delete";
  protected static String ACTION_FINISH = "finish";
  public static final int SKEDT_TEXT_ADD_ERROR = -1;
  public static final int SKEDT_TEXT_ADD_SUCCESS = 0;
  protected static String KEY_ACTION = "action_key";
  protected static String KEY_COUNT = "count_key";
  /**
   * Static so KeypadView can compare counts against it; openKeyPad sets it from the current field.
   */
  protected static int passwordLength = 6;
  /**
   * Fields are only ever appended, so each index stays matched to the native buffer created
   * alongside it.
   */
  private ArrayList<SKEditText> editTexts = new ArrayList();
  private BroadcastReceiver receiver = null;
  private SKEditText currentEditText = null;
  private KeypadListner listener = null;
  private Context context = null;
  /**
   * Non-null exactly while the receiver is registered; openKeyPad checks it so the receiver is
   * registered only once.
   */
  LocalBroadcastManager broadcastManager = null;

  public SecurityKeypad()
  {
    NatvieHelper.InitBuffer();
    KeypadErrors.initMessages();
    Logger.info("SecurityKeypad", "SecurityKeypad");
  }

  // Returns the first non-paused activity known to ActivityThread, found by reflection
  private static Activity currentActivity()
  {
    try
    {
      Class activityThreadClass = Class.forName("android.app.ActivityThread");
      Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
      Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
      activitiesField.setAccessible(true);
      for (Object activityRecord : ((Map)activitiesField.get(activityThread)).values())
      {
        Class recordClass = activityRecord.getClass();
        Field pausedField = recordClass.getDeclaredField("paused");
        pausedField.setAccessible(true);
        // Returns the first entry whose paused flag is false, in the map's iteration order.
        if (!pausedField.getBoolean(activityRecord))
        {
          Field activityField = recordClass.getDeclaredField("activity");
          activityField.setAccessible(true);
          return (Activity)activityField.get(activityRecord);
        }
      }
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchMethodException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    catch (InvocationTargetException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchFieldException e)
    {
      e.printStackTrace();
    }
    // Reached when no entry is unpaused or when one of the caught reflection errors was printed.
    return null;
  }

  private void unregisterKeypadReceiver()
  {
    Logger.info("SecurityKeypad", "unRegistKeypadReceiver");
    if ((this.receiver != null) && (this.broadcastManager != null))
    {
      this.broadcastManager.unregisterReceiver(this.receiver);
      // Both are cleared so the next openKeyPad registers a fresh receiver.
      this.broadcastManager = null;
      this.receiver = null;
    }
  }

  public static void handleErrorFromNative(int errorCode)
  {
  }

  public int addEditText(SKEditText editText)
  {
    if (editText != null)
    {
      // Native code adds a buffer first; on -1 the field is neither initialized nor listed, so
      // list indexes keep matching native buffers.
      if (NatvieHelper.AddSKEditText() == -1)
      {
        Logger.error("SecurityKeypad", "NatvieHelper.AddSKEditText fail!");
        return -1;
      }
      editText.init(this);
      this.editTexts.add(editText);
    }
    // A null field also returns 0, with nothing added.
    return 0;
  }

  public void closeKeyPad(Activity activity)
  {
    Activity topActivity = currentActivity();
    // Finishes only when the foreground activity is the keypad itself; the receiver is
    // unregistered in every case.
    if ((topActivity != null) && ((topActivity instanceof SecurityKeypadActivity)))
      topActivity.finish();
    unregisterKeypadReceiver();
  }

  public int getSKEditTextIndex(SKEditText editText)
  {
    return this.editTexts.indexOf(editText);
  }

  public String getVersion()
  {
    return String.valueOf(NatvieHelper.GetVersion());
  }

  public void openKeyPad(Activity activity)
  {
    if ((activity == null) || (!(activity instanceof Activity)))
    {
      Logger.error("SecurityKeypad", "context error!");
      return;
    }
    this.context = activity;
    // A nonzero result shows an error and returns before the receiver is registered or the
    // activity is started.
    int result = NatvieHelper.InitPad(activity, this.context.getAssets());
    if (result != 0)
    {
      KeypadErrors.showError(activity, result);
      return;
    }
    Logger.info("SecurityKeypad", "registKeypadReceiver");
    if (this.broadcastManager == null)
    {
      this.broadcastManager = LocalBroadcastManager.getInstance(activity);
      this.receiver = new KeypadReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction(ACTION);
      this.broadcastManager.registerReceiver(this.receiver, filter);
    }
    activity.startActivity(new Intent(activity, SecurityKeypadActivity.class));
    // Falls back to the first added field, if any field was added.
    if ((this.currentEditText == null) && (!this.editTexts.isEmpty()))
      this.currentEditText = this.editTexts.get(0);
    // The length is copied only here, so making another field current later leaves it unchanged.
    if (this.currentEditText != null)
      passwordLength = this.currentEditText.getPasswordLength();
  }

  public void releaseKeyPad()
  {
    NatvieHelper.ReleaseNativeResource();
  }

  public void setCurrentSKEditText(SKEditText editText)
  {
    this.currentEditText = editText;
    Logger.info("SecurityKeypad", "mCurentSKEditText.length=" + this.editTexts.size() + ", mSKEditTextList.indexOf(editText)=" + this.editTexts.indexOf(editText));
    // Native code switches to this field's buffer, using index -1 for a field not in the list;
    // errors are shown with the context from the last openKeyPad.
    int result = NatvieHelper.SetCurrentPasswordBuffer(this.editTexts.indexOf(editText));
    if (result != 0)
      KeypadErrors.showError(this.context, result);
  }

  public void setKeypadListner(KeypadListner listener)
  {
    this.listener = listener;
  }

  final class KeypadReceiver extends BroadcastReceiver
  {
    KeypadReceiver()
    {
    }

    @Override
    @SuppressLint({ "NewApi" })
    public final void onReceive(Context context, Intent intent)
    {
      // Every branch below requires a listener; with none set, events are dropped and even finish
      // and cancel leave the receiver registered.
      if (intent.getAction().equals(SecurityKeypad.ACTION))
      {
        String action = intent.getExtras().getString(SecurityKeypad.KEY_ACTION);
        Logger.info("SecurityKeypad", "keypadAction=" + action);
        if ((SecurityKeypad.ACTION_CLICK.equals(action)) && (SecurityKeypad.this.listener != null))
        {
          int count = intent.getExtras().getInt(SecurityKeypad.KEY_COUNT);
          SecurityKeypad.this.listener.onClick(count);
          if (SecurityKeypad.this.currentEditText != null)
            SecurityKeypad.this.currentEditText.onInputPassword(count);
          return;
        }
        if ((SecurityKeypad.ACTION_DELETE.equals(action)) && (SecurityKeypad.this.listener != null))
        {
          int count = intent.getExtras().getInt(SecurityKeypad.KEY_COUNT);
          SecurityKeypad.this.listener.onDelete(count);
          if (SecurityKeypad.this.currentEditText != null)
            SecurityKeypad.this.currentEditText.onDeletePassword(count);
          return;
        }
        if ((SecurityKeypad.ACTION_FINISH.equals(action)) && (SecurityKeypad.this.listener != null))
        {
          // Unregistering first means a keypad reopened from inside onFinish registers a new
          // receiver.
          SecurityKeypad.this.unregisterKeypadReceiver();
          SecurityKeypad.this.listener.onFinish();
          return;
        }
        if ((SecurityKeypad.ACTION_CANCEL.equals(action)) && (SecurityKeypad.this.listener != null))
        {
          SecurityKeypad.this.unregisterKeypadReceiver();
          SecurityKeypad.this.listener.onCancle();
        }
      }
    }
  }
}
