/*
 * Registry of version-control integrations, found once through ServiceLoader when the class
 * initialises and kept in discovery order. A project's integration is the first one whose
 * isActiveFor accepts it, or null when none does.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class SimpleVcsIntegrationRegistry implements VcsIntegrationRegistry {
    private static final SimpleVcsIntegrationRegistry instance = new SimpleVcsIntegrationRegistry();
    private final List<VcsIntegration> integrations = new ArrayList<>();

    private SimpleVcsIntegrationRegistry() {
        // Searches with VcsIntegration's own class loader rather than the thread's context loader.
        ServiceLoader.load(VcsIntegration.class, VcsIntegration.class.getClassLoader()).forEach(integrations::add);
    }

    public static SimpleVcsIntegrationRegistry instance() {
        return instance;
    }

    public List<VcsIntegration> getIntegrations() {
        return integrations;
    }

    @Override
    public VcsIntegration getVcsIntegrationByProject(WsdlProjectPro project) {
        return integrations.stream().filter(integration -> integration.isActiveFor(project)).findFirst().orElse(null);
    }
}
