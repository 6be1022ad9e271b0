/*
 * Base for project-level VCS actions: an action applies only to a composite project for which the
 * registry holds a VCS integration. The target taken from the current UI context passes through
 * the same check, so a subclass that narrows shouldBeEnabledFor also narrows getTargetModelItem.
 * saveProject saves a project and returns whichever project the workspace holds at the same index
 * afterwards.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.action.swing.TargetProvider;
import com.smartbear.ready.core.ApplicationEnvironment;
import com.smartbear.ready.ui.ContextModelItemProvider;

import java.io.IOException;

public abstract class AbstractVcsAction extends AbstractSoapUIAction<WsdlProjectPro> implements TargetProvider<WsdlProjectPro> {

    private ContextModelItemProvider<WsdlProjectPro> contextModelItemProvider = new ContextModelItemProvider<>(WsdlProjectPro.class);

    public AbstractVcsAction(String name, String description) {
        super(name, description);
    }

    /**
     * this condition can be overridden by the subclasses
     */
    @Override
    public boolean shouldBeEnabledFor(WsdlProjectPro target) {
        // A subclass override that calls super keeps these two conditions: composite project and
        // registered integration.
        if (target == null || !target.isComposite()) {
            return false;
        }
        if (getVcsIntegration(target) == null) {
            return false;
        }
        return true;
    }

    @Override
    public WsdlProjectPro getTargetModelItem() {
        // A null or unsuitable context item both yield null, so callers get no target whenever the
        // action would be disabled.
        WsdlProjectPro targetModelItem = contextModelItemProvider.getTargetModelItem();
        if (shouldBeEnabledFor(targetModelItem)) {
            return targetModelItem;
        } else {
            return null;
        }
    }

    protected VcsIntegration getVcsIntegration(WsdlProjectPro project) {
        return SimpleVcsIntegrationRegistry.instance().getVcsIntegrationByProject(project);
    }

    protected static WsdlProjectPro saveProject(WsdlProjectPro project) throws IOException {
        // The index is read before save() so the project at that position can be fetched
        // afterwards; callers should continue with the returned object rather than the argument.
        int index = ApplicationEnvironment.getWorkspace().getIndexOfProject(project);
        project.save();
        return ApplicationEnvironment.getWorkspace().getProjectAt(index);
    }

}
