package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

public interface VcsIntegrationRegistry {
    /**
     * The integration active for the project, else null.
     */
    VcsIntegration getVcsIntegrationByProject(WsdlProjectPro project);
}
