/*
 * Table model for file changes, with one row per VcsUpdate in the order given. Column 0 shows the
 * deepest model item whose folder holds the changed file. Column 1 shows the change kind followed
 * by the path, and column 2 holds a fresh object that can display the diff.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.MessageSupport;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class VcsUpdateTableModel extends AbstractTableModel {
    private static final MessageSupport messages = MessageSupport.getMessages(VcsUpdateTableModel.class);
    /**
     * Column classes in column order; their count is also the column count.
     */
    private static final Class<?>[] COLUMN_CLASSES = {ModelItem.class, String.class, ViewableFileChange.class};
    private final WsdlProjectPro project;
    private final List<VcsUpdate> updates;

    public VcsUpdateTableModel(WsdlProjectPro project, Collection<VcsUpdate> updates) {
        this.project = project;
        // Copied, so later changes to the caller's collection do not shift the rows.
        this.updates = new ArrayList<>(updates);
    }

    public VcsUpdate getUpdate(int row) {
        return updates.get(row);
    }

    /**
     * Descends into the first child whose folder is a prefix of the path, comparing whole name
     * elements, and stops at an item none of whose children contain it. For example, Suite/Case/1
     * Request/settings.properties reaches step 1 Request, while settings.properties stays at the
     * project.
     */
    private static AbstractWsdlModelItem deepestItemHolding(AbstractWsdlModelItem item, Path file) {
        for (AbstractWsdlModelItem child : item.getChildren()) {
            if (file.startsWith(child.getFolder())) {
                return deepestItemHolding(child, file);
            }
        }
        return item;
    }

    @Override
    public int getRowCount() {
        return updates.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_CLASSES.length;
    }

    @Override
    public String getColumnName(int column) {
        // Header texts come from the keys VcsUpdateTableModel.Column.0 to
        // VcsUpdateTableModel.Column.2.
        return messages.get("VcsUpdateTableModel.Column." + column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return COLUMN_CLASSES[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        VcsUpdate update = updates.get(row);
        switch (column) {
            case 0:
                return deepestItemHolding(project, project.getFolder().resolve(update.filePath()));
            case 1:
                return update.changeType() + " " + update.filePath();
            default:
                return new ViewableFileChange(update);
        }
    }
}
