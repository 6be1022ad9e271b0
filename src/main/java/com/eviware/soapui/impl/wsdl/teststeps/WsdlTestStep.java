/*
 * Is a leaf of the model tree: a test step whose disabled state is fixed at construction and saved
 * as an empty marker file next to its settings.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestStep;

import java.io.IOException;
import java.nio.file.Files;

public class WsdlTestStep extends AbstractWsdlModelItem implements TestStep {
    public static final String DISABLED_FILE = "disabled";
    private final boolean disabled;

    public WsdlTestStep(String name, WsdlTestCase testCase, boolean disabled) {
        super(name, testCase);
        this.disabled = disabled;
    }

    public WsdlTestCase getTestCase() {
        return (WsdlTestCase) getParent();
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void save() throws IOException {
        super.save();
        // Only a disabled step writes the marker; this code writes nothing for an enabled step.
        if (disabled) {
            Files.writeString(getFolder().resolve(DISABLED_FILE), "");
        }
    }
}
