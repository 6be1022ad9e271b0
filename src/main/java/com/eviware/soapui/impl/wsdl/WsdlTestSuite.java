/*
 * Is the middle level of the model tree under a project: each sub-folder of a suite's folder is
 * loaded as a test case named after that folder.
 */
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;

import java.nio.file.Path;

public class WsdlTestSuite extends AbstractWsdlModelItem {
    public WsdlTestSuite(String name, WsdlProjectPro project) {
        super(name, project);
    }

    public WsdlProjectPro getProject() {
        return (WsdlProjectPro) getParent();
    }

    @Override
    protected AbstractWsdlModelItem createChild(Path folder) {
        return new WsdlTestCase(folder.getFileName().toString(), this);
    }
}
