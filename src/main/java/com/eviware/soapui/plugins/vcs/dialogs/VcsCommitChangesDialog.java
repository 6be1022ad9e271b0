/*
 * Commit dialog that adds a message section to the changes table and, on OK, commits the selected
 * updates with the entered text through the project's VCS integration. When only some rows are
 * selected, an informational warning appears first, but the commit still goes ahead. The wait
 * cursor is shown during the commit call and restored afterwards in every case. Outcomes are
 * reported through message boxes, and handleOk returns true on every path.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.CommitResult;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.support.UISupport;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.EnumMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * A dialog for committing selected changes with a message.
 *
 */
public class VcsCommitChangesDialog extends VcsChangesDialog {

    /**
     * Static, so the value exists when the superclass constructor calls getOkButtonLabel, before
     * instance fields are initialised.
     */
    public final static String COMMIT_BUTTON_NAME = messages.get("VcsCommitChangesDialog.Confirmation.button.Label");

    public VcsCommitChangesDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry) {
        super(project, vcsIntegrationRegistry, messages.get("VcsCommitChangesDialog.Title"), null);
    }

    private JPanel createCommitMessagePanel() {
        JPanel commitMessagePanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]8[t,grow]8"));
        // label and textArea are inherited fields created by VcsChangesDialog.
        label.setText(messages.get("VcsCommitChangesDialog.Commit.message.field.Name"));
        commitMessagePanel.add(label);
        commitMessagePanel.add(createCommitMessageScrollPane());
        // The name files this panel under COMMIT_MESSAGE, so its position follows the SortingOrder
        // enum and not the order in which it was added.
        commitMessagePanel.setName(SortingOrder.COMMIT_MESSAGE.toString());
        return commitMessagePanel;
    }

    private JScrollPane createCommitMessageScrollPane() {
        JScrollPane textScrollPane = new JScrollPane(textArea);
        textScrollPane.setPreferredSize(new Dimension(100, 200));
        return textScrollPane;
    }


    @Override
    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        EnumMap<SortingOrder, JPanel> dialogSections = super.getDialogSections();
        putPanelAccordingToOrder(dialogSections, createCommitMessagePanel());
        return dialogSections;
    }

    @Override
    protected boolean handleOk() {
        // Compares the number of selected rows with the total; for example, 2 of 5 selected shows
        // the warning, and the commit then continues regardless.
        if (getSelectedUpdates().size() < tableModel.getRowCount()) {
            UISupport.showInfoMessage(
                    messages.get("VcsChangesDialog.info.message.message.commit.might.break"),
                    messages.get("VcsChangesDialog.info.message.title.commit.might.break"));
        }
        // The message is passed as typed, including when it is empty.
        String message = textArea.getText();
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The selection is read again here, so the commit uses the rows selected at this
            // moment.
            CommitResult commitResult = vcsIntegration.commit(getSelectedUpdates(), message);
            if (commitResult.getCommitStatus() == CommitResult.CommitStatus.SUCCESSFUL) {
                UISupport.showInfoMessage(messages.get("VcsChangesDialog.Commit.Successful"),
                        messages.get("VcsChangesDialog.Commit.Result"));
            } else {
                // For a non-successful status the integration's own result message is shown.
                UISupport.showInfoMessage(commitResult.getResultMessage(),
                        messages.get("VcsChangesDialog.Commit.Result"));
            }
        } catch (VcsIntegrationException e) {
            UISupport.showErrorMessage(messages.get("VcsChangesDialog.error.message.failed.to.commit"));
            log.error(messages.get("VcsChangesDialog.error.log.message.failed.to.commit"), e);
            return true;
        } finally {
            // Runs in finally so the cursor is reset even when commit throws.
            setCursor(Cursor.getDefaultCursor());
        }
        return true;
    }

    @Override
    public String getOkButtonLabel() {
        return COMMIT_BUTTON_NAME;
    }
}
