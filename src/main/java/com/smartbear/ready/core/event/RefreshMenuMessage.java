/*
 * Data-free event that asks bus subscribers to refresh menus.
 */
package com.smartbear.ready.core.event;

public class RefreshMenuMessage {
}
