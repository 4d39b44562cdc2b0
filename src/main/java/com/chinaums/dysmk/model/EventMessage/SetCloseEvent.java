/*
 * Mutable holder of a close flag and an id string, which callers set directly.
 */
package com.chinaums.dysmk.model.EventMessage;

public class SetCloseEvent {
  public boolean isClose;

  public String id;
}
