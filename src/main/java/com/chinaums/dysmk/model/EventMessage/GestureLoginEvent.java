/*
 * Named event type whose LOG_IN constant is the key MyJisLoginModule posts on RxBus once user data
 * is saved.
 */
package com.chinaums.dysmk.model.EventMessage;

import com.chinaums.opensdk.event.model.AbsUmsBaseEvent;

public class GestureLoginEvent extends AbsUmsBaseEvent {

  public static final String LOG_IN = "login";

  public GestureLoginEvent(String eventName) {
    super(eventName);
  }
}
