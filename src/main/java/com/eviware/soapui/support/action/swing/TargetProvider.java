/*
 * Supplies the model item that an action should work on.
 */
package com.eviware.soapui.support.action.swing;

public interface TargetProvider<T> {
    T getTargetModelItem();
}
