package com.smartbear.ready.core.event;

/**
 * Posted when the actions that apply to the open projects may have changed.
 */
public class RefreshMenuMessage {
}
