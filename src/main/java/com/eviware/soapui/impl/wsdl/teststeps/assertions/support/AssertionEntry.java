/*
 * Binds an assertion to the named property of a source item under a display name, together with
 * the marker it sits under. Because an entry is itself a marker, entries nest: a GroupAssertion
 * entry reports that group's live child list, and any other entry reports an empty immutable list.
 */
package com.eviware.soapui.impl.wsdl.teststeps.assertions.support;

import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.model.TestModelItem;

import java.util.List;

public record AssertionEntry(String name, WsdlMessageAssertion assertion, TestModelItem source, String propertyName,
                             AssertionEntryMarker marker) implements AssertionEntryMarker {
    public static AssertionEntry buildAssertionEntry(String assertionType, String name, boolean disabled, AssertionTestStep testStep,
                                                     TestModelItem source, String propertyName, AssertionEntryMarker marker) {
        // The type id is resolved by the registry, which throws for an unknown id.
        return new AssertionEntry(name, TestAssertionRegistry.getInstance().buildAssertion(assertionType), source, propertyName, marker);
    }

    public WsdlMessageAssertion getAssertion() {
        return assertion;
    }

    @Override
    public List<AssertionEntry> getAssertionEntries() {
        return assertion instanceof GroupAssertion ? ((GroupAssertion) assertion).getAssertionEntries() : List.of();
    }

    @Override
    public String toString() {
        // Renders as, for example, XPath Match (1 Request.request).
        return name + " (" + source.getName() + "." + propertyName + ")";
    }
}
