/*
 * Is a test step that holds a tree of assertion entries in memory and serves as the top-level
 * marker those entries hang from. Name and number checks walk the whole tree, nested entries
 * included. Saving writes the assertion marker file, so the next load recreates this step as an
 * assertion step.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.Assertable;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class AssertionTestStep extends WsdlTestStep implements Assertable, AssertionEntryMarker {
    public static final String ASSERTION_FILE = "assertion";
    private final List<AssertionEntry> assertionEntries = new ArrayList<>();

    public AssertionTestStep(String name, WsdlTestCase testCase, boolean disabled) {
        super(name, testCase, disabled);
    }

    @Override
    public ModelItem getModelItem() {
        return this;
    }

    @Override
    public List<AssertionEntry> getAssertionEntries() {
        return assertionEntries;
    }

    public void addAssertionEntry(AssertionEntry assertionEntry) {
        assertionEntries.add(assertionEntry);
    }

    public boolean checkForUniqueName(String name) {
        // A name used by any nested entry also counts as taken.
        return allEntries(this).noneMatch(entry -> entry.name().equals(name));
    }

    public int suggestNumberAfterName(String assertionType) {
        // Counts the entries of that type anywhere in the tree and adds 1: with two such entries
        // already present, the suggestion is 3.
        return (int) allEntries(this).filter(entry -> entry.getAssertion().getTypeId().equals(assertionType)).count() + 1;
    }

    private static Stream<AssertionEntry> allEntries(AssertionEntryMarker marker) {
        // Uses pre-order: each entry is followed by its own nested entries before its next
        // sibling.
        return marker.getAssertionEntries().stream().flatMap(entry -> Stream.concat(Stream.of(entry), allEntries(entry)));
    }

    @Override
    public void save() throws IOException {
        super.save();
        Files.writeString(getFolder().resolve(ASSERTION_FILE), "");
    }
}
