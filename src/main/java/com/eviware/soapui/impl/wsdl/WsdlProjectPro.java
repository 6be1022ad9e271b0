/*
 * Is the root of the model tree, located at the path given at construction and named by that
 * path's last segment. The path is either a folder, loaded and saved as the full tree of test
 * suites, cases and steps, or anything else. In the second case only the properties are read from
 * and written to the path itself. The constructor loads at once and wraps any IOException in a
 * SoapUIException.
 */
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.support.SoapUIException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

public class WsdlProjectPro extends AbstractWsdlModelItem {
    private final String path;

    public WsdlProjectPro(String path) throws SoapUIException {
        super(Paths.get(path).getFileName().toString(), null);
        this.path = path;
        reload();
    }

    public String getPath() {
        return path;
    }

    public boolean isComposite() {
        // This check runs on every load and save, so the storage form follows whatever is on disk
        // at that moment.
        return Files.isDirectory(getFolder());
    }

    @Override
    public Path getFolder() {
        return Paths.get(path);
    }

    @Override
    protected AbstractWsdlModelItem createChild(Path folder) {
        return new WsdlTestSuite(folder.getFileName().toString(), this);
    }

    @Override
    public void save() throws IOException {
        if (isComposite()) {
            super.save();
        } else {
            saveProperties(getFolder());
        }
    }

    public List<AssertionTestStep> getAssertionTestSteps() {
        // Walks three levels, suites then cases then steps, keeping only assertion steps, in
        // folder order at each level.
        return getChildren().stream().flatMap(testSuite -> testSuite.getChildren().stream()).flatMap(testCase -> testCase.getChildren().stream())
                .filter(AssertionTestStep.class::isInstance).map(AssertionTestStep.class::cast).collect(Collectors.toList());
    }

    public void reload() throws SoapUIException {
        try {
            if (isComposite()) {
                load();
            } else {
                // A path that does not exist is neither a folder nor a regular file, so a project
                // constructed on it ends with no properties and no children.
                loadProperties(getFolder());
            }
        } catch (IOException e) {
            throw new SoapUIException(e);
        }
    }
}
