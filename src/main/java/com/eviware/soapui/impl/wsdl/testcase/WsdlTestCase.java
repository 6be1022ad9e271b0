/*
 * Is the level of the model tree between suites and steps: each sub-folder of a case's folder
 * becomes a test step, whose kind is chosen by marker files inside it.
 */
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.testsuite.TestStep;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class WsdlTestCase extends AbstractWsdlModelItem {
    public WsdlTestCase(String name, WsdlTestSuite testSuite) {
        super(name, testSuite);
    }

    public WsdlTestSuite getTestSuite() {
        return (WsdlTestSuite) getParent();
    }

    public List<TestStep> getTestStepList() {
        // The cast holds because createChild only ever builds WsdlTestStep objects.
        return getChildren().stream().map(TestStep.class::cast).collect(Collectors.toList());
    }

    public int getIndexOfTestStep(TestStep testStep) {
        // Returns -1 for a step that is not a child of this case.
        return getChildren().indexOf(testStep);
    }

    @Override
    protected AbstractWsdlModelItem createChild(Path folder) {
        String name = folder.getFileName().toString();
        // A disabled file marks the step as disabled, and an assertion file makes it an assertion
        // step; both markers may be present together.
        boolean disabled = Files.exists(folder.resolve(WsdlTestStep.DISABLED_FILE));
        return Files.exists(folder.resolve(AssertionTestStep.ASSERTION_FILE))
                ? new AssertionTestStep(name, this, disabled) : new WsdlTestStep(name, this, disabled);
    }
}
