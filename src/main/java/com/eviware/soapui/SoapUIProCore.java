package com.eviware.soapui;

import com.eviware.soapui.impl.wsdl.teststeps.actions.CloneAssertionsAction;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;

public class SoapUIProCore {
    public static void registerActions() {
        SwingActionDelegate.registerAction("CloneAssertionsAction", new CloneAssertionsAction());
    }
}
