package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.MessageSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The changed files: the model item each belongs to, the change, and its diff to view.
 */
public class VcsUpdateTableModel extends AbstractTableModel {
    private static final MessageSupport messages = MessageSupport.getMessages(VcsUpdateTableModel.class);
    private static final Class<?>[] COLUMN_CLASSES = {ModelItem.class, String.class, ViewableFileChange.class};
    private final WsdlProjectPro project;
    private final List<VcsUpdate> updates;

    public VcsUpdateTableModel(WsdlProjectPro project, Collection<VcsUpdate> updates) {
        this.project = project;
        this.updates = new ArrayList<>(updates);
    }

    public VcsUpdate getUpdate(int row) {
        return updates.get(row);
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
                return project;
            case 1:
                return update.getChangeType() + " " + update.getFilePath();
            default:
                return new ViewableFileChange(update);
        }
    }
}
