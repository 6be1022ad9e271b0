/*
 * Builds the Assertable for a model item as a new AssertionEntrySource wrapping that item, and
 * each call returns a fresh object.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions.support;

import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntrySource;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;

public class AssertionEntrySupport {
    public static Assertable getAssertable(TestModelItem modelItem, String propertyName, AssertionTestStep testStep) {
        return new AssertionEntrySource(modelItem);
    }
}
