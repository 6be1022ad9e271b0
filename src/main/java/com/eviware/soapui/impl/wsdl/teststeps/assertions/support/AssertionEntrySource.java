/*
 * Adapts a test model item to the Assertable interface so that it can serve as an assertion
 * target; it only stores the item and hands it back.
 */
package com.eviware.soapui.impl.wsdl.teststeps.assertions.support;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;

public class AssertionEntrySource implements Assertable {
    private final TestModelItem modelItem;

    public AssertionEntrySource(TestModelItem modelItem) {
        this.modelItem = modelItem;
    }

    @Override
    public TestModelItem getModelItem() {
        return modelItem;
    }
}
