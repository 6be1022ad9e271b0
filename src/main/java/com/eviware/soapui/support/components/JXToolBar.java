/*
 * Toolbar that cannot be dragged loose; addFixed and addVerticalSeparator map to plain add and
 * addSeparator.
 */
package com.eviware.soapui.support.components;

import javax.swing.JComponent;
import javax.swing.JToolBar;

public class JXToolBar extends JToolBar {
    public JXToolBar() {
        setFloatable(false);
    }

    public void addFixed(JComponent component) {
        add(component);
    }

    public void addVerticalSeparator() {
        addSeparator();
    }
}
