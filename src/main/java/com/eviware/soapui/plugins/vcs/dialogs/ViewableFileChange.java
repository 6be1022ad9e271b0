package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.MessageSupport;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The change of one file, shown as its diff on demand.
 */
public class ViewableFileChange {
    private static final MessageSupport messages = MessageSupport.getMessages(ViewableFileChange.class);
    private final VcsUpdate update;

    public ViewableFileChange(VcsUpdate update) {
        this.update = update;
    }

    public void showChanges() {
        JTextArea diff = new JTextArea(update.getDiff());
        diff.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(diff);
        scrollPane.setPreferredSize(new Dimension(600, 400));
        JOptionPane.showMessageDialog(null, scrollPane, messages.get("ViewableFileChange.Title", update.getFilePath()),
                JOptionPane.PLAIN_MESSAGE);
    }
}
