/*
 * Returns the workspace's selected project when it is an instance of the given class, and null
 * otherwise, which also covers the case where nothing is selected.
 */
package com.smartbear.ready.ui;

import com.smartbear.ready.core.ApplicationEnvironment;

public class ContextModelItemProvider<T> {
    private final Class<T> modelItemClass;

    public ContextModelItemProvider(Class<T> modelItemClass) {
        this.modelItemClass = modelItemClass;
    }

    public T getTargetModelItem() {
        Object selected = ApplicationEnvironment.getWorkspace().getSelectedProject();
        return modelItemClass.isInstance(selected) ? modelItemClass.cast(selected) : null;
    }
}
