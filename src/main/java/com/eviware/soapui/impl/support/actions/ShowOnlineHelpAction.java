/*
 * Opens a help page in the system browser. The address is the base read from the help.base.url
 * system property followed by the path given at construction. Any exception, from a malformed
 * address to a desktop that cannot browse, is caught and shown as an error message that includes
 * the address.
 */
package com.eviware.soapui.impl.support.actions;

import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;

public class ShowOnlineHelpAction extends AbstractAction {
    private static final MessageSupport messages = MessageSupport.getMessages(ShowOnlineHelpAction.class);
    private final String helpPath;

    public ShowOnlineHelpAction(String helpPath) {
        super(messages.get("ShowOnlineHelpAction.Name"));
        this.helpPath = helpPath;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String address = System.getProperty("help.base.url", "") + helpPath;
        try {
            Desktop.getDesktop().browse(new URI(address));
        } catch (Exception e) {
            UISupport.showErrorMessage(messages.get("ShowOnlineHelpAction.Error", address));
        }
    }
}
