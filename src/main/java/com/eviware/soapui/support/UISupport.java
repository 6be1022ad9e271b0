/*
 * Small Swing helpers: modal error, information and input dialogs with no parent window, buttons
 * bound to an action, and a menu refresh request posted on the application event bus.
 */
package com.eviware.soapui.support;

import com.smartbear.ready.core.EventBus;
import com.smartbear.ready.core.event.RefreshMenuMessage;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class UISupport {
    private static final MessageSupport messages = MessageSupport.getMessages(UISupport.class);

    public static void refreshMenu() {
        // The post is delivered synchronously, so subscribers handle it before this call returns.
        EventBus.getEventBus().post(new RefreshMenuMessage());
    }

    public static JButton createFormButton(Action action) {
        return new JButton(action);
    }

    public static JButton createToolbarButton(Action action) {
        return new JButton(action);
    }

    public static void showErrorMessage(String message) {
        JOptionPane.showMessageDialog(null, message, messages.get("UISupport.Error.Title"), JOptionPane.ERROR_MESSAGE);
    }

    public static void showErrorMessage(Exception e) {
        // An exception without a message falls back to toString, for example
        // java.lang.IllegalStateException.
        showErrorMessage(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    public static void showInfoMessage(String message, String title) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static String prompt(String question, String title, String value) {
        // Returns null when the user cancels.
        return (String) JOptionPane.showInputDialog(null, question, title, JOptionPane.QUESTION_MESSAGE, null, null, value);
    }
}
