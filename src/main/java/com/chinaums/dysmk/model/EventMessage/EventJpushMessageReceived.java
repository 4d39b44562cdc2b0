/*
 * Event class without fields, whose only information is its own type.
 */
package com.chinaums.dysmk.model.EventMessage;

public class EventJpushMessageReceived {
}
