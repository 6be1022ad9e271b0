/*
 * Keeps assertion names with the most recent first, with no duplicates and no length limit.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import java.util.ArrayList;
import java.util.List;

public class RecentAssertionHandler {
    private final List<String> names = new ArrayList<>();

    public void add(String name) {
        // Removing first moves a repeated name to the front: adding B to [A, B] gives [B, A].
        names.remove(name);
        names.add(0, name);
    }

    public List<String> getNames() {
        return names;
    }
}
