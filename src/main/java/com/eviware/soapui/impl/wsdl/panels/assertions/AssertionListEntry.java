/*
 * Wraps one registry assertion type for display, showing and ordering it by its name.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry.AssertionType;

public class AssertionListEntry implements Comparable<AssertionListEntry> {
    private final AssertionType type;

    public AssertionListEntry(AssertionType type) {
        this.type = type;
    }

    public String getTypeId() {
        return type.id();
    }

    public String getName() {
        return type.name();
    }

    @Override
    public int compareTo(AssertionListEntry other) {
        // Ordering uses only the name, and equals is not overridden. Sorted sets therefore treat
        // equal names as duplicates, while hash sets compare entries by identity.
        return getName().compareTo(other.getName());
    }

    @Override
    public String toString() {
        return getName();
    }
}
