/*
 * Provides a modal dialog with no owner, an optional description at the top and OK and Cancel
 * buttons at the bottom, leaving the centre to subclasses. The centre is built by buildContent the
 * first time the dialog is shown, not in the constructor, so a subclass's own fields are already
 * set when it runs. OK closes the dialog only when handleOk returns true, while Cancel always
 * closes it.
 */
package com.eviware.soapui.impl.wsdl.actions.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

public abstract class SimpleDialog extends JDialog {
    /**
     * The button texts come from the look-and-feel's option-pane keys.
     */
    private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    private boolean contentBuilt;

    public SimpleDialog(String title, String description, String helpUrl, boolean configurationDialog) {
        super((Frame) null, title, true);
        if (description != null) {
            JLabel label = new JLabel(description);
            label.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
            add(label, BorderLayout.NORTH);
        }
        okButton.addActionListener(event -> {
            if (handleOk()) {
                dispose();
            }
        });
        cancelButton.addActionListener(event -> dispose());
        // The push gap right-aligns the buttons, with 8-pixel gaps between and after them and 8
        // pixels above and below.
        JPanel buttons = new JPanel(new MigLayout("", "push[]8[]8", "8[]8"));
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
    }

    protected abstract Component buildContent();

    protected abstract boolean handleOk();

    @Override
    public void setVisible(boolean visible) {
        // The flag makes buildContent run only once. Showing the dialog again after it has been
        // closed reuses the same content and position.
        if (visible && !contentBuilt) {
            contentBuilt = true;
            add(buildContent(), BorderLayout.CENTER);
            pack();
            setLocationRelativeTo(null);
        }
        super.setVisible(visible);
    }

    public void setOkButtonLabel(String label) {
        okButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setOkButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }
}
