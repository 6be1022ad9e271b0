/*
 * An assertions panel for requests that drops the learn-more and help links. Its toolbar holds add
 * and clone, then a separator, then remove, configure, move up and move down.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.impl.wsdl.panels.teststeps.AssertionsPanel;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;
import com.eviware.soapui.support.components.JXToolBar;

public class RequestAssertionsPanel extends AssertionsPanel {
    public RequestAssertionsPanel(final Assertable assertable) {
        super(assertable);
    }

    @Override
    protected void addLearnMoreLink() {
        // nothing
    }

    @Override
    protected void addHelpLink(final JXToolBar toolbar) {
        // nothing
    }

    @Override
    protected void addToolbarButtons(final JXToolBar toolbar) {
        toolbar.addFixed(UISupport.createToolbarButton(addAssertionAction));
        // The clone button delegates to the action registered as "CloneAssertionsAction", applied
        // to the assertable's model item and shown with the /clone.png icon.
        toolbar.addFixed(UISupport.createToolbarButton(
                SwingActionDelegate.createDelegate("CloneAssertionsAction", getAssertable().getModelItem(), null,
                        "/clone.png")));
        toolbar.addVerticalSeparator();
        toolbar.addFixed(UISupport.createToolbarButton(removeAssertionAction));
        toolbar.addFixed(UISupport.createToolbarButton(configureAssertionAction));
        toolbar.addFixed(UISupport.createToolbarButton(moveAssertionUpAction));
        toolbar.addFixed(UISupport.createToolbarButton(moveAssertionDownAction));
    }
}
