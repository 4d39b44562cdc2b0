/*
 * Empty event type with no fields; only its class carries meaning.
 */
package com.chinaums.dysmk.model.EventMessage;

public class DialogEvent {

  public DialogEvent() {
  }
}
