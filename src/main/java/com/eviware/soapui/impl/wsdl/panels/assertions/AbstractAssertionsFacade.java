/*
 * Defines the operations the add-assertion dialog calls: listing sources and their properties,
 * taking selections, supplying the recent section and the categorised assertions, and receiving
 * Add or Cancel. All facades share one static list of recently used assertion names.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.model.testsuite.Assertable;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Collectors;

public abstract class AbstractAssertionsFacade {
    /**
     * Because this field is static, the recent list is shared by every facade and lasts for the
     * whole run rather than for one dialog.
     */
    private static final RecentAssertionHandler recentAssertionHandler = new RecentAssertionHandler();
    /**
     * Built for each facade at construction from the registry, holding one entry for each type
     * named Contains.
     */
    protected final Set<AssertionListEntry> examples = TestAssertionRegistry.getInstance().getTypes().stream()
            .filter(type -> type.name().equals("Contains")).map(AssertionListEntry::new).collect(Collectors.toSet());
    private final Assertable assertable;

    protected AbstractAssertionsFacade(Assertable assertable) {
        this.assertable = assertable;
    }

    public Assertable getAssertable() {
        return assertable;
    }

    protected RecentAssertionHandler getRecentAssertionHandler() {
        return recentAssertionHandler;
    }

    /**
     * The dialog calls this with an AssertionItem that carries the chosen entry's name.
     */
    public abstract void handleAddAssertion(Object javaScriptObject);

    public abstract void handleCancel();

    public abstract List<?> getSources();

    public abstract List<?> getProperties();

    /**
     * The dialog passes the item chosen in the source list.
     */
    public abstract void selectSource(Object browserCallback);

    public abstract void selectProperty(Object browserCallback);

    public abstract RecentSectionItem getRecent();

    protected abstract Map<String, SortedSet<AssertionListEntry>> getFilteredAssertionsMap();

    public record AssertionItem(String name) {
        public String getName() {
            return name;
        }
    }

    public record RecentSectionItem(AbstractAssertionsFacade facade, String title, Set<AssertionListEntry> entries, boolean recentListEmpty) {
    }
}
