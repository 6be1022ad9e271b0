package com.smartbear.ready.ui;

import com.smartbear.ready.core.ApplicationEnvironment;

/**
 * Gives the workspace's selected item when it is of the given class, else null.
 */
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
