package com.eviware.soapui.impl.support.actions;

import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens the help page at the help base address (system property help.base.url) plus the path in
 * the desktop browser.
 */
public class ShowOnlineHelpAction extends AbstractAction {
    private static final MessageSupport messages = MessageSupport.getMessages(ShowOnlineHelpAction.class);
    private static final Logger log = LoggerFactory.getLogger(ShowOnlineHelpAction.class);
    private final String helpPath;

    public ShowOnlineHelpAction(String helpPath) {
        super(messages.get("ShowOnlineHelpAction.Name"));
        putValue(SHORT_DESCRIPTION, messages.get("ShowOnlineHelpAction.Description"));
        this.helpPath = helpPath;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String address = System.getProperty("help.base.url", "") + helpPath;
        try {
            Desktop.getDesktop().browse(new URI(address));
        } catch (Exception e) {
            log.warn(e.toString());
            UISupport.showErrorMessage(messages.get("ShowOnlineHelpAction.Error", address));
        }
    }
}
