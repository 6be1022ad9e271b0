/*
 * Finds the version-control integration that is active for a given project.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

public interface VcsIntegrationRegistry {
    VcsIntegration getVcsIntegrationByProject(WsdlProjectPro project);
}
