/*
 * Base for actions on a target of type T, carrying a display name and a description. Subclasses
 * supply perform and may narrow shouldBeEnabledFor, which by default accepts every target.
 */
package com.eviware.soapui.support.action.support;

public abstract class AbstractSoapUIAction<T> {
    private final String name;
    private final String description;

    public AbstractSoapUIAction(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean shouldBeEnabledFor(T target) {
        return true;
    }

    public abstract void perform(T target, Object param);
}
