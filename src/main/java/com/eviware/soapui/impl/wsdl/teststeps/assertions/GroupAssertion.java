/*
 * Group assertion that carries its own child entries: addAssertionEntry appends them in call
 * order, and getAssertionEntries returns that same list, so callers such as AssertionEntry see
 * later additions and can change it directly.
 */
package com.eviware.soapui.impl.wsdl.teststeps.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;

import java.util.ArrayList;
import java.util.List;

public class GroupAssertion extends WsdlMessageAssertion {
    private final List<AssertionEntry> assertionEntries = new ArrayList<>();

    public GroupAssertion(String typeId, String typeName) {
        super(typeId, typeName, false);
    }

    public List<AssertionEntry> getAssertionEntries() {
        return assertionEntries;
    }

    public void addAssertionEntry(AssertionEntry assertionEntry, AssertionEntryMarker marker) {
        assertionEntries.add(assertionEntry);
    }
}
