/*
 * Dialog that lists the project's branches with the current one preselected and switches to the
 * chosen branch on OK. The branch list panel is added to the sections from the base class. If
 * fetching branches throws VcsIntegrationException, the error is shown and the dialog is built
 * without the list, leaving the branches field null. handleOk checks that field, asks the
 * integration to switch and reloads the project only when the switch reports true.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.smartbear.ready.core.Logging;

import java.util.EnumMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * The dialog that shows available branches and allows switching to the one chosen by the user.
 *
 */
public class VcsBranchSelectionDialog extends VcsSimpleDialog {

    private static final MessageSupport messages = MessageSupport.getMessages(VcsBranchSelectionDialog.class);
    /**
     * Stays null until buildBranchListPanel completes.
     */
    private JList<VcsBranch> branches;

    public VcsBranchSelectionDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry) {
        super(project,
              vcsIntegrationRegistry,
              messages.get("VcsBranchSelectionDialog.dialog.title"),
              messages.get("VcsBranchSelectionDialog.dialog.description", project.getName()),
              null,
              true);
    }

    @Override
    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        // The base map may already hold the current-branch panel; the list goes under its own
        // BRANCH_LIST key.
        EnumMap<SortingOrder, JPanel> panelMap = super.getDialogSections();
        try {
            putPanelAccordingToOrder(panelMap, buildBranchListPanel());

        } catch (VcsIntegrationException e) {
            UISupport.showErrorMessage(e);
        }

        return panelMap;
    }

    protected JPanel buildBranchListPanel() {
        DefaultListModel<VcsBranch> model = new DefaultListModel<>();
        // An exception from getBranchList ends this method before branches is assigned;
        // getDialogSections catches it.
        List<VcsBranch> branchList = vcsIntegration.getBranchList(project);
        branchList.forEach(model::addElement);
        branches = new JList<>(model);
        // Selects and scrolls to the first branch flagged as current; if none is flagged, nothing
        // is selected and getSelectedValue later gives null.
        for (VcsBranch branch : branchList) {
            if (branch.isCurrent()) {
                branches.setSelectedValue(branch, true);
                break;
            }
        }

        JPanel branchListPanel = new JPanel();
        branchListPanel.setLayout(new MigLayout("wrap", "8[fill,grow]8", "0[fill,grow]0"));
        branchListPanel.add(new JScrollPane(branches));
        // The name must equal a SortingOrder constant, or putPanelAccordingToOrder files the panel
        // under END instead of BRANCH_LIST.
        branchListPanel.setName(SortingOrder.BRANCH_LIST.toString());
        return branchListPanel;
    }

    @Override
    protected boolean handleOk() {

        try {
            // The project is reloaded only when switchBranch returns true. A false result, or a
            // dialog without the branch list, still returns true.
            if (branches != null && vcsIntegration.switchBranch(project, branches.getSelectedValue())) {
                reloadProject();
            }
            return true;
        } catch (VcsIntegrationException ex) {
            Logging.logError(ex);
            UISupport.showErrorMessage(ex.getMessage());
            return false;
        }

    }

}
