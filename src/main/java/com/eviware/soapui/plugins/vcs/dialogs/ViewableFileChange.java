/*
 * Holds one file change and, on showChanges, shows its diff in a read-only text area of 25 rows by
 * 80 columns inside a scroll pane, in a modal dialog titled with the file path.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.MessageSupport;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ViewableFileChange {
    private static final MessageSupport messages = MessageSupport.getMessages(ViewableFileChange.class);
    private final VcsUpdate update;

    public ViewableFileChange(VcsUpdate update) {
        this.update = update;
    }

    public void showChanges() {
        JTextArea diff = new JTextArea(update.diff(), 25, 80);
        diff.setEditable(false);
        JOptionPane.showMessageDialog(null, new JScrollPane(diff), messages.get("ViewableFileChange.Title", update.filePath()),
                JOptionPane.PLAIN_MESSAGE);
    }
}
