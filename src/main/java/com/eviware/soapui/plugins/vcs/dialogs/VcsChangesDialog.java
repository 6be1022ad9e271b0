/*
 * Base for dialogs that show the project's local repository updates in a table and act on the rows
 * the user selects. The table section is built from the integration's local updates, every row
 * starts selected, and the OK button is enabled only while at least one row is selected.
 * Subclasses supply the OK label and may replace the table model through
 * createVcsUpdateTableModel. getSelectedUpdates maps the selected rows back to updates for the OK
 * action, and subclasses place the shared label and text area in their own panels.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.MessageSupport;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

/**
 * The base class for dialogs such as ({@link VcsCommitChangesDialog})
 * visualizing the change in a repository and giving user a chance to select potentially partial changes to act upon.
 *
 *
 */
public abstract class VcsChangesDialog extends VcsSimpleDialog {

    protected static final MessageSupport messages = MessageSupport.getMessages(VcsChangesDialog.class);

    JLabel label = new JLabel();
    JTextArea textArea = new JTextArea();

    /**
     * Both are assigned by createChangesTablePanel during getDialogSections; getSelectedUpdates
     * needs them set first.
     */
    VcsUpdateTableModel tableModel;
    JTable changesTable;

    public VcsChangesDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry, String title, String description) {
        super(project, vcsIntegrationRegistry, title, description, null, true);
        setPreferredSize(new Dimension(500, 600));
        // Runs inside the constructor, so a subclass's getOkButtonLabel executes before that
        // subclass's instance fields are initialised.
        setOkButtonLabel(getOkButtonLabel());
        setCancelButtonLabel("Close");
        // OK stays disabled until the selection listener sees a selected row.
        setOkButtonEnabled(false);
    }


    protected JPanel createChangesTablePanel() {
        tableModel = createVcsUpdateTableModel(
                project,
                vcsIntegration.getLocalRepositoryUpdates(project));
        changesTable = buildChangesTable(tableModel);

        changesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {
                boolean isAnySelected = changesTable.getSelectedRowCount() > 0;
                setOkButtonEnabled(isAnySelected);
            }
        });

        JPanel changeTablePanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]8[grow,fill]0[shrink]8"));
        changeTablePanel.add(new JScrollPane(changesTable));
        // Selecting the whole range fires the listener, so a table with 3 rows opens with rows 0
        // to 2 selected and OK enabled; an empty table leaves OK disabled.
        if (changesTable.getRowCount() > 0) {
            changesTable.getSelectionModel().setSelectionInterval(0, changesTable.getRowCount() - 1);
        }
        changeTablePanel.setName(SortingOrder.CHANGES_TABLE.toString());
        return changeTablePanel;
    }

    protected VcsUpdateTableModel createVcsUpdateTableModel(WsdlProjectPro project,
                                                            Collection<VcsUpdate> localRepositoryUpdates) {
        return new VcsUpdateTableModel(project, localRepositoryUpdates);
    }

    protected Collection<VcsUpdate> getSelectedUpdates() {
        List<VcsUpdate> updates = new ArrayList<>();
        // Builds a new list in the order of the selected rows; the list is empty when nothing is
        // selected.
        for (int tableRow : changesTable.getSelectedRows()) {
            VcsUpdate update = tableModel.getUpdate(tableRow);
            updates.add(update);
        }
        return updates;
    }


    @Override
    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        EnumMap<SortingOrder, JPanel> panelMap = super.getDialogSections();
        // The changes table is added after the current-branch panel from the base class and is
        // filed under CHANGES_TABLE.
        putPanelAccordingToOrder(panelMap, createChangesTablePanel());
        return panelMap;

    }

    public abstract String getOkButtonLabel();
}
