/*
 * Turns the assertion type registry into the lists the add dialog shows: one name-sorted set per
 * category, and the recently used types in most-recent-first order.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.model.testsuite.Assertable;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class AssertionCategoryMapping {
    public static Map<String, SortedSet<AssertionListEntry>> getCategoriesAssertionsMap(Assertable assertable) {
        // The LinkedHashMap keeps categories in the order in which the registry first lists them.
        Map<String, SortedSet<AssertionListEntry>> categories = new LinkedHashMap<>();
        TestAssertionRegistry.getInstance().getTypes().forEach(type ->
                categories.computeIfAbsent(type.category(), category -> new TreeSet<>()).add(new AssertionListEntry(type)));
        return categories;
    }

    public static Set<AssertionListEntry> createRecentlyUsedSet(Assertable assertable, RecentAssertionHandler handler) {
        Set<AssertionListEntry> recent = new LinkedHashSet<>();
        // The LinkedHashSet keeps the handler's order, and names that no registry type carries are
        // dropped.
        for (String name : handler.getNames()) {
            TestAssertionRegistry.getInstance().getTypes().stream().filter(type -> type.name().equals(name))
                    .forEach(type -> recent.add(new AssertionListEntry(type)));
        }
        return recent;
    }
}
