/*
 * Base dialog for VCS operations on composite projects. The constructor rejects non-composite
 * projects and takes the project's integration from the given registry. Subclasses extend
 * getDialogSections, each adding a named panel that putPanelAccordingToOrder files under its
 * SortingOrder key, and buildContent stacks the panels in enum order using row constraints built
 * from the panel count. Shared helpers reload the project inside the update bracket of
 * VcsLoadSaveSupport, show the current branch, and build a changes table whose third column is a
 * clickable view link driven by a mouse handler and a fixed renderer.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsLoadSaveSupport;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.SoapUIException;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base class for the VCS dialogs shown to the user.
 *
 */
public abstract class VcsSimpleDialog extends SimpleDialog {

    private static final MessageSupport messages = MessageSupport.getMessages(VcsSimpleDialog.class);

    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    protected final WsdlProjectPro project;
    /**
     * Resolved once in the constructor; every VCS call made by subclasses goes through it.
     */
    protected final VcsIntegration vcsIntegration;

    public VcsSimpleDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry, String title, String description, String helpUrl, boolean configurationDialog) {
        super(title, description, helpUrl, configurationDialog);
        // Runs before any field is assigned, so a non-composite project makes construction fail
        // with IllegalArgumentException.
        validateComposite(project);
        this.project = project;
        vcsIntegration = vcsIntegrationRegistry.getVcsIntegrationByProject(project);
    }

    @Override
    protected Component buildContent() {
        // EnumMap iterates in SortingOrder declaration order, so panels appear in enum order
        // whatever order subclasses added them in.
        EnumMap<SortingOrder, JPanel> sortedPanels = getDialogSections();
        JPanel content = new JPanel(buildLayoutManager(sortedPanels));
        for (JPanel panel : sortedPanels.values()) {
            content.add(panel);
        }
        return content;
    }

    protected LayoutManager buildLayoutManager(EnumMap<SortingOrder, JPanel> sortedPanels) {
        // Builds one row constraint per panel: the first row has no top gap and later rows 8
        // pixels; every row grows except the last, which shrinks with no bottom gap. For example,
        // three panels give "0[grow,fill]8[grow,fill]8[shrink]0".
        StringBuilder rowSetup = new StringBuilder();
        for (int i = 0; i < sortedPanels.size(); i++) {
            int topInset = 0;
            if (i > 0) {
                topInset = 8;
            }
            if (i == sortedPanels.size() - 1) {
                rowSetup.append(topInset + "[shrink]0");
            } else {
                rowSetup.append(topInset + "[grow,fill]");
            }
        }
        return new MigLayout("wrap", "0[grow,fill]0", rowSetup.toString());
    }

    protected void reloadProject() {
        // No reload while a project share is in progress or when the project has no path.
        if (VcsLoadSaveSupport.isShareProjectInProgress() || project.getPath() == null) {
            return;
        }
        try {
            // The stop call sits in finally, so the update flag is cleared even when reload fails;
            // a reload failure is only logged.
            VcsLoadSaveSupport.startUpdateProject();
            project.reload();
        } catch (SoapUIException ex) {
            log.error(messages.get("VcsSimpleDialog.log.error.Failed.to.reload.the.project"), ex);
        } finally {
            VcsLoadSaveSupport.stopUpdateProject();
        }
    }

    protected Optional<JPanel> buildCurrentBranchPanel() {
        try {
            JPanel branchPanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[grow,fill]8"));
            // If getCurrentBranch throws VcsIntegrationException, the panel is left out and a
            // warning is logged, so the dialog still opens.
            VcsBranch branch = vcsIntegration.getCurrentBranch(project);
            branchPanel.add(new JLabel(messages.get("VcsSimpleDialog.Current.branch") + " " + branch.getName()), BorderLayout.CENTER);
            branchPanel.setName(SortingOrder.CURRENT_BRANCH.toString());
            return Optional.of(branchPanel);
        } catch (VcsIntegrationException e) {
            log.warn(e.getMessage());
            return Optional.empty();
        }
    }


    private static void validateComposite(WsdlProjectPro project) {
        if (!project.isComposite()) {
            throw new IllegalArgumentException(messages.get("VcsSimpleDialog.exception.project.is.not.composite"));
        }
    }

    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        // The base sections hold at most the current-branch panel; subclasses call super and add
        // their own panels to the returned map.
        EnumMap<SortingOrder, JPanel> panelMap = new EnumMap<>(SortingOrder.class);
        buildCurrentBranchPanel().ifPresent(
                (currentBranchPanel) -> putPanelAccordingToOrder(panelMap, currentBranchPanel));
        return panelMap;
    }

    /**
     * valueOf throws NullPointerException for an unnamed panel and IllegalArgumentException for a
     * name matching no constant; both go to END. Since it is a map, a second panel with the same
     * key replaces the first.
     */
    protected static void putPanelAccordingToOrder(EnumMap<SortingOrder, JPanel> panelMap, JPanel panel) {
        SortingOrder panelOrder;
        try {
            panelOrder = SortingOrder.valueOf(panel.getName());
        } catch (NullPointerException | IllegalArgumentException e) {
            panelOrder = SortingOrder.END;
        }
        panelMap.put(panelOrder, panel);
    }

    protected static JTable buildChangesTable(VcsUpdateTableModel tableModel) {
        JTable changesTable = new JTable(tableModel) {

            @Override
            public void changeSelection(final int rowIndex, final int columnIndex, final boolean toggle, final boolean extend) {
                // Clicks in column 2 leave the selection unchanged, so opening a change view does
                // not alter which updates are selected.
                if (columnIndex != 2) {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                }
            }
        };
        // Column 2 only holds the view link, so its width is capped.
        changesTable.getColumnModel().getColumn(2).setMaxWidth(55);
        changesTable.setDefaultRenderer(ModelItem.class, new ModelItemRenderer());
        // Renderers are chosen by the column class the table model reports for each column.
        changesTable.setDefaultRenderer(ViewableFileChange.class, new ViewChangeRenderer());
        ViewChangeMouseHandler changeMouseHandler = new ViewChangeMouseHandler(changesTable);
        changesTable.addMouseListener(changeMouseHandler);
        changesTable.addMouseMotionListener(changeMouseHandler);
        return changesTable;
    }

    private static class ViewChangeMouseHandler extends MouseAdapter {
        private final JTable table;

        public ViewChangeMouseHandler(JTable table) {
            this.table = table;
        }

        @Override
        public void mouseClicked(MouseEvent event) {
            // Only cells whose value is a ViewableFileChange open the change view; other values in
            // column 2 are ignored.
            if (table.columnAtPoint(event.getPoint()) == 2) {
                int row = table.rowAtPoint(event.getPoint());
                Object value = table.getValueAt(row, 2);
                if (value instanceof ViewableFileChange) {
                    ((ViewableFileChange) value).showChanges();
                }
            }
        }

        @Override
        public void mouseMoved(MouseEvent event) {
            if (table.columnAtPoint(event.getPoint()) == 2) {
                table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                table.setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    static class ViewChangeRenderer extends DefaultTableCellRenderer {

        public ViewChangeRenderer() {
            // Text and colour are set once, and getTableCellRendererComponent returns this label
            // without using the value or selection state, so every cell of this class shows the
            // same caption.
            setText(messages.get("ViewableFileChange.ViewLabel.Caption"));
            setForeground(Color.BLUE);
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                       final boolean isSelected, final boolean hasFocus, int row, int column) {
            return this;
        }
    }

    static class ModelItemRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                       final boolean isSelected, final boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Values that are not ModelItems keep the default text set by super.
            if (value instanceof ModelItem) {
                ModelItem modelItem = (ModelItem) value;
                setIcon(modelItem.getIcon());
                setText(modelItem.getName());
                setToolTipText(buildToolTip(modelItem));
            }

            return this;
        }

        private String buildToolTip(ModelItem modelItem) {
            List<String> path = new ArrayList<>();
            ModelItem currentElement = modelItem;
            // Walks up to but not including the root item that has no parent, then reverses the
            // list so the path reads top-down: item C under B under root A gives "B -> C", and the
            // root alone gives an empty tooltip.
            while (currentElement.getParent() != null) {
                path.add(currentElement.getName());
                currentElement = currentElement.getParent();
            }

            return Joiner.on(" -> ").join(Lists.reverse(path));
        }
    }


}
