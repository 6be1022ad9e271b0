/*
 * Implemented by whatever holds assertion entries and reports them as a list.
 */
package com.eviware.soapui.impl.wsdl.teststeps.assertions.support;

import java.util.List;

public interface AssertionEntryMarker {
    List<AssertionEntry> getAssertionEntries();
}
