/*
 * Test model item that can report whether it is disabled.
 */
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;

public interface TestStep extends TestModelItem {
    boolean isDisabled();
}
