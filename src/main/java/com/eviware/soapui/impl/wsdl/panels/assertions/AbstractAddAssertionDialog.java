/*
 * Lets the user pick a new assertion in a modal dialog driven by a facade that a subclass
 * supplies. On first show the page is built: a source list, a property list that depends on the
 * chosen source, and a scrolling panel of assertion sections, with recent ones first and then one
 * section per category. Every change of source or property is passed to the facade, and the
 * sections are redrawn from what it returns. Add hands the facade the name of the last selected
 * entry, and Cancel is passed to the facade as well, which decides whether the dialog closes.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.model.testsuite.Assertable;
import com.smartbear.ready.ui.browser.BrowserComponent;

import java.awt.Component;
import java.awt.Frame;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public abstract class AbstractAddAssertionDialog extends JDialog {
    private final Assertable assertable;
    private final BrowserComponent browserComponent = new BrowserComponent();
    private final JPanel assertionsPanel = new JPanel(new MigLayout("wrap 1", "[grow,fill]"));
    /**
     * Holds the entry last clicked in any section list. It is reset to null on every redraw, so
     * Add never uses an entry that is no longer shown.
     */
    private AssertionListEntry selectedEntry;
    private boolean pageBuilt;

    protected AbstractAddAssertionDialog(Assertable assertable) {
        super((Frame) null, "Add Assertion", true);
        this.assertable = assertable;
    }

    public Assertable getAssertable() {
        return assertable;
    }

    public BrowserComponent getBrowserComponent() {
        return browserComponent;
    }

    protected abstract Object buildFacade();

    public void release() {
        dispose();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && !pageBuilt) {
            pageBuilt = true;
            // buildFacade must return an AbstractAssertionsFacade, because the result is cast
            // before use. It is called only once, on first show.
            buildPage((AbstractAssertionsFacade) buildFacade());
            pack();
            setLocationRelativeTo(null);
        }
        super.setVisible(visible);
    }

    private void buildPage(AbstractAssertionsFacade facade) {
        JComboBox<Object> sources = new JComboBox<>(facade.getSources().toArray());
        JComboBox<Object> properties = new JComboBox<>();
        sources.setRenderer(new NameRenderer());
        // Both lists share one renderer, which shows each item by its getName where it has one.
        properties.setRenderer(sources.getRenderer());
        // Clearing the selection before the listener is attached leaves no source chosen at start
        // without calling the facade.
        sources.setSelectedIndex(-1);
        sources.addActionListener(event -> {
            facade.selectSource(sources.getSelectedItem());
            List<?> items = facade.getProperties();
            // A null property list from the facade becomes an empty list, and the property
            // selection is cleared, so picking a source always starts with no property chosen.
            properties.setModel(new DefaultComboBoxModel<>(items == null ? new Object[0] : items.toArray()));
            properties.setSelectedIndex(-1);
            showAssertions(facade);
        });
        properties.addActionListener(event -> {
            facade.selectProperty(properties.getSelectedItem());
            showAssertions(facade);
        });
        JButton add = new JButton("Add");
        add.addActionListener(event -> {
            // With nothing selected the button does nothing. The facade receives only the entry's
            // name, not its type id.
            if (selectedEntry != null) {
                facade.handleAddAssertion(new AbstractAssertionsFacade.AssertionItem(selectedEntry.getName()));
            }
        });
        JButton cancel = new JButton("Cancel");
        // Cancel does not dispose the dialog here; closing is left to the facade or to release.
        cancel.addActionListener(event -> facade.handleCancel());
        JPanel page = new JPanel(new MigLayout("wrap 2", "[][grow,fill]"));
        page.add(new JLabel("Source"));
        page.add(sources);
        page.add(new JLabel("Property"));
        page.add(properties);
        page.add(new JScrollPane(assertionsPanel), "span 2, w 300, h 300");
        page.add(add, "span 2, split 2, tag ok");
        page.add(cancel, "tag cancel");
        setContentPane(page);
    }

    private void showAssertions(AbstractAssertionsFacade facade) {
        assertionsPanel.removeAll();
        selectedEntry = null;
        AbstractAssertionsFacade.RecentSectionItem recent = facade.getRecent();
        if (recent != null) {
            addSection(recent.title(), recent.entries());
        }
        facade.getFilteredAssertionsMap().forEach(this::addSection);
        // Children were removed and added, so the layout must be redone for the new sections to
        // appear.
        assertionsPanel.revalidate();
    }

    private void addSection(String title, Collection<AssertionListEntry> entries) {
        JList<AssertionListEntry> list = new JList<>(entries.toArray(new AssertionListEntry[0]));
        // Each section is its own list, so a selection in one does not clear the highlight in
        // another, but selectedEntry always follows the most recent selection event.
        list.addListSelectionListener(event -> selectedEntry = list.getSelectedValue());
        assertionsPanel.add(new JLabel(title));
        assertionsPanel.add(list);
    }

    private static class NameRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            try {
                // Any value with a public no-argument getName is shown by that method's result. If
                // the reflective call fails, the value is rendered as it is, through its toString.
                value = value == null ? null : value.getClass().getMethod("getName").invoke(value);
            } catch (ReflectiveOperationException e) {
                // shown as it is
            }
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }
}
