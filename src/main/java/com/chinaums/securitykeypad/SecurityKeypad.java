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

/**
 * Links SKEditText fields to one native buffer each and passes keypad events back to the listener.
 */
public class SecurityKeypad
{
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
   * Static so KeypadView can compare the native count with the length of the current field.
   */
  protected static int passwordLength = 6;
  private ArrayList<SKEditText> editTexts = new ArrayList();
  private BroadcastReceiver receiver = null;
  private SKEditText currentEditText = null;
  private KeypadListner listener = null;
  private Context context = null;
  LocalBroadcastManager broadcastManager = null;

  public SecurityKeypad()
  {
    // Native buffers are set up before any field is added.
    NatvieHelper.InitBuffer();
    KeypadErrors.initMessages();
    Logger.info("SecurityKeypad", "SecurityKeypad");
  }

  // Returns the first non-paused activity known to ActivityThread, found by reflection
  private static Activity currentActivity()
  {
    try
    {
      // Walks the private ActivityThread map; any reflection failure logs and gives null.
      Class localClass = Class.forName("android.app.ActivityThread");
      Object localObject2 = localClass.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
      Field localField = localClass.getDeclaredField("mActivities");
      localField.setAccessible(true);
      for (Object localObject3 : ((Map)localField.get(localObject2)).values())
      {
        Class localClass2 = localObject3.getClass();
        Field localField2 = localClass2.getDeclaredField("paused");
        localField2.setAccessible(true);
        // Returns the first unpaused record, and map order is not fixed.
        if (!localField2.getBoolean(localObject3))
        {
          Field localField3 = localClass2.getDeclaredField("activity");
          localField3.setAccessible(true);
          return (Activity)localField3.get(localObject3);
        }
      }
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.printStackTrace();
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      localNoSuchMethodException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      localInvocationTargetException.printStackTrace();
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      localNoSuchFieldException.printStackTrace();
    }
    return null;
  }

  private void unregisterKeypadReceiver()
  {
    Logger.info("SecurityKeypad", "unRegistKeypadReceiver");
    // Both are cleared so a later openKeyPad registers a fresh receiver.
    if ((this.receiver != null) && (this.broadcastManager != null))
    {
      this.broadcastManager.unregisterReceiver(this.receiver);
      this.broadcastManager = null;
      this.receiver = null;
    }
  }

  public static void handleErrorFromNative(int paramInt)
  {
  }

  /**
   * A null field is skipped but still returns 0; the list order must match the native add order.
   */
  public int addEditText(SKEditText paramSKEditText)
  {
    if (paramSKEditText != null)
    {
      if (NatvieHelper.AddSKEditText() == -1)
      {
        Logger.error("SecurityKeypad", "NatvieHelper.AddSKEditText fail!");
        return -1;
      }
      paramSKEditText.init(this);
      this.editTexts.add(paramSKEditText);
    }
    return 0;
  }

  public void closeKeyPad(Activity paramActivity)
  {
    // Only a SecurityKeypadActivity is closed; the passed activity is not used.
    Activity localActivity = currentActivity();
    if ((localActivity != null) && ((localActivity instanceof SecurityKeypadActivity)))
      localActivity.finish();
    unregisterKeypadReceiver();
  }

  public int getSKEditTextIndex(SKEditText paramSKEditText)
  {
    return this.editTexts.indexOf(paramSKEditText);
  }

  public String getVersion()
  {
    return String.valueOf(NatvieHelper.GetVersion());
  }

  public void openKeyPad(Activity paramActivity)
  {
    if ((paramActivity == null) || (!(paramActivity instanceof Activity)))
    {
      Logger.error("SecurityKeypad", "context error!");
      return;
    }
    this.context = paramActivity;
    // A non-zero result shows a toast and the keypad does not open.
    int i = NatvieHelper.InitPad(paramActivity, this.context.getAssets());
    if (i != 0)
    {
      KeypadErrors.showError(paramActivity, i);
      return;
    }
    Logger.info("SecurityKeypad", "registKeypadReceiver");
    // Registered once per open; finish or cancel removes it again.
    if (this.broadcastManager == null)
    {
      this.broadcastManager = LocalBroadcastManager.getInstance(paramActivity);
      this.receiver = new KeypadReceiver();
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction(ACTION);
      this.broadcastManager.registerReceiver(this.receiver, localIntentFilter);
    }
    paramActivity.startActivity(new Intent(paramActivity, SecurityKeypadActivity.class));
    // Falls back to the first added field, if any field was added.
    if ((this.currentEditText == null) && (!this.editTexts.isEmpty()))
      this.currentEditText = ((SKEditText)this.editTexts.get(0));
    // Copies this field's length into the static the view checks for completion.
    if (this.currentEditText != null)
      passwordLength = this.currentEditText.getPasswordLength();
  }

  public void releaseKeyPad()
  {
    NatvieHelper.ReleaseNativeResource();
  }

  public void setCurrentSKEditText(SKEditText paramSKEditText)
  {
    this.currentEditText = paramSKEditText;
    Logger.info("SecurityKeypad", "mCurentSKEditText.length=" + this.editTexts.size() + ", mSKEditTextList.indexOf(editText)=" + this.editTexts.indexOf(paramSKEditText));
    // An unknown field gives index -1 to native; a non-zero result is shown as a toast.
    int i = NatvieHelper.SetCurrentPasswordBuffer(this.editTexts.indexOf(paramSKEditText));
    if (i != 0)
      KeypadErrors.showError(this.context, i);
  }

  public void setKeypadListner(KeypadListner paramKeypadListner)
  {
    this.listener = paramKeypadListner;
  }

  final class KeypadReceiver extends BroadcastReceiver
  {
    KeypadReceiver()
    {
    }

    @Override
    @SuppressLint({ "NewApi" })
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
      // Events are dropped when no listener is set.
      if (paramIntent.getAction().equals(SecurityKeypad.ACTION))
      {
        String str = paramIntent.getExtras().getString(SecurityKeypad.KEY_ACTION);
        Logger.info("SecurityKeypad", "keypadAction=" + str);
        if ((SecurityKeypad.ACTION_CLICK.equals(str)) && (SecurityKeypad.this.listener != null))
        {
          int j = paramIntent.getExtras().getInt(SecurityKeypad.KEY_COUNT);
          SecurityKeypad.this.listener.onClick(j);
          if (SecurityKeypad.this.currentEditText != null)
            SecurityKeypad.this.currentEditText.onInputPassword(j);
          return;
        }
        if ((SecurityKeypad.ACTION_DELETE.equals(str)) && (SecurityKeypad.this.listener != null))
        {
          int i = paramIntent.getExtras().getInt(SecurityKeypad.KEY_COUNT);
          SecurityKeypad.this.listener.onDelete(i);
          if (SecurityKeypad.this.currentEditText != null)
            SecurityKeypad.this.currentEditText.onDeletePassword(i);
          return;
        }
        if ((SecurityKeypad.ACTION_FINISH.equals(str)) && (SecurityKeypad.this.listener != null))
        {
          // Unregistered before the callback, so later events from this keypad are not seen.
          SecurityKeypad.this.unregisterKeypadReceiver();
          SecurityKeypad.this.listener.onFinish();
          return;
        }
        if ((SecurityKeypad.ACTION_CANCEL.equals(str)) && (SecurityKeypad.this.listener != null))
        {
          SecurityKeypad.this.unregisterKeypadReceiver();
          SecurityKeypad.this.listener.onCancle();
        }
      }
    }
  }
}
