/*
 * Copies the whole assertion tree of one assertion step into another step of the same project
 * chosen by the user. Copies whose names are already taken in the target are renamed.
 */
package com.eviware.soapui.impl.wsdl.teststeps.actions;

import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.List;

import javax.swing.JOptionPane;

public class CloneAssertionsAction extends AbstractSoapUIAction<AssertionTestStep> {
    public CloneAssertionsAction() {
        super("Clone Assertions", "Copies the assertions into another assertion step");
    }

    @Override
    public void perform(AssertionTestStep testStep, Object param) {
        List<AssertionTestStep> targets = testStep.getTestCase().getTestSuite().getProject().getAssertionTestSteps();
        // The source step is removed from the choices so that it cannot be cloned into itself.
        targets.remove(testStep);
        AssertionTestStep target = (AssertionTestStep) JOptionPane.showInputDialog(null, "Clone the assertions into", getName(),
                JOptionPane.QUESTION_MESSAGE, null, targets.toArray(), null);
        // A cancelled choice gives null, and nothing is copied.
        if (target != null) {
            testStep.getAssertionEntries().forEach(entry -> copy(entry, target, target));
        }
    }

    private static void copy(AssertionEntry entry, AssertionTestStep target, AssertionEntryMarker marker) {
        String name = entry.name();
        // Appends the first free number from 2 upward: with Check and Check 2 already present, the
        // copy becomes Check 3.
        for (int number = 2; !target.checkForUniqueName(name); number++) {
            name = entry.name() + " " + number;
        }
        AssertionEntry copy = AssertionEntry.buildAssertionEntry(entry.getAssertion().getTypeId(), name, false, target,
                entry.source(), entry.propertyName(), marker);
        copy.getAssertion().setSetting(entry.getAssertion().getSetting());
        // The copy is added before its children are copied, so they attach to this copy and their
        // name check already sees it.
        marker.getAssertionEntries().add(copy);
        entry.getAssertionEntries().forEach(child -> copy(child, target, copy));
    }
}
