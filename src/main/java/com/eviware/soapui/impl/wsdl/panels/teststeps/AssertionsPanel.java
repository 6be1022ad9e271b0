/*
 * Shows an assertable's assertion entries as one flat list, with nested entries listed right after
 * their parent, and offers add, remove, configure and move actions on the selected entry. Every
 * action reads the current selection and runs its work, then rebuilds the whole list from the
 * assertable and reselects the same entry. Subclasses supply the toolbar buttons and links, and
 * the constructor asks for them before the panel has its content.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.wsdl.panels.assertions.AssertionTestStepAddDialog;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.support.components.JXToolBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class AssertionsPanel extends JPanel {
    private final Assertable assertable;
    private final DefaultListModel<AssertionEntry> entries = new DefaultListModel<>();
    private final JList<AssertionEntry> assertionList = new JList<>(entries);
    /**
     * This is the only action that runs with nothing selected.
     */
    protected final Action addAssertionAction = action("Add Assertion", this::addAssertion, true);
    /**
     * Removes the entry from its parent's list, which belongs either to the assertable or to a
     * group entry.
     */
    protected final Action removeAssertionAction = action("Remove", entry -> entry.marker().getAssertionEntries().remove(entry), false);
    protected final Action configureAssertionAction = action("Configure", entry -> {
        if (entry.getAssertion().isConfigurable()) {
            entry.getAssertion().configure();
        }
    }, false);
    protected final Action moveAssertionUpAction = action("Move Up", entry -> move(entry, -1), false);
    protected final Action moveAssertionDownAction = action("Move Down", entry -> move(entry, 1), false);

    public AssertionsPanel(Assertable assertable) {
        super(new BorderLayout());
        this.assertable = assertable;
        JXToolBar toolbar = new JXToolBar();
        // These abstract calls run inside this constructor, before any subclass field is assigned,
        // so an override must not depend on its own fields.
        addToolbarButtons(toolbar);
        addHelpLink(toolbar);
        add(toolbar, BorderLayout.NORTH);
        add(new JScrollPane(assertionList), BorderLayout.CENTER);
        addLearnMoreLink();
        // Shown again, the list takes in what other panels did to the step, such as a clone.
        addHierarchyListener(event -> refresh(assertionList.getSelectedValue()));
    }

    public Assertable getAssertable() {
        return assertable;
    }

    protected abstract void addToolbarButtons(JXToolBar toolbar);

    protected abstract void addHelpLink(JXToolBar toolbar);

    protected abstract void addLearnMoreLink();

    private Action action(String name, Consumer<AssertionEntry> work, boolean withoutSelection) {
        return new AbstractAction(name) {
            @Override
            public void actionPerformed(ActionEvent event) {
                AssertionEntry selected = assertionList.getSelectedValue();
                // Every action except add ignores a click when nothing is selected.
                if (selected != null || withoutSelection) {
                    work.accept(selected);
                    refresh(selected);
                }
            }
        };
    }

    private void addAssertion(AssertionEntry selected) {
        // A selected group assertion receives the new assertion. Otherwise the assertion goes to
        // the top level, which requires the assertable to also be an AssertionEntryMarker.
        AssertionEntryMarker marker = selected != null && selected.getAssertion() instanceof GroupAssertion
                ? selected : (AssertionEntryMarker) assertable;
        new AssertionTestStepAddDialog(assertable, marker).setVisible(true);
    }

    private static void move(AssertionEntry entry, int offset) {
        List<AssertionEntry> siblings = entry.marker().getAssertionEntries();
        int index = siblings.indexOf(entry);
        // A move past either end is ignored: moving the first entry up gives index -1, so nothing
        // is swapped.
        if (index + offset >= 0 && index + offset < siblings.size()) {
            Collections.swap(siblings, index, index + offset);
        }
    }

    private void refresh(AssertionEntry selected) {
        entries.clear();
        addEntries((AssertionEntryMarker) assertable);
        // Clearing the model dropped the selection, so an entry that is no longer in the tree ends
        // with nothing selected.
        assertionList.setSelectedValue(selected, true);
    }

    private void addEntries(AssertionEntryMarker marker) {
        // The list is filled depth first: for a group G holding A and B, followed by C, the list
        // reads G, A, B, C.
        for (AssertionEntry entry : marker.getAssertionEntries()) {
            entries.addElement(entry);
            addEntries(entry);
        }
    }
}
