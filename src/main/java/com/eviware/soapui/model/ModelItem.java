/*
 * Minimal shape of a model node: a name, an icon and a parent item.
 */
package com.eviware.soapui.model;

import javax.swing.Icon;

public interface ModelItem {
    String getName();

    Icon getIcon();

    ModelItem getParent();
}
