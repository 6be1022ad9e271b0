/*
 * Menu action that puts a project under version control: it saves the project, then asks VcsUtils
 * to activate a version-control system for it, and reports a failure both to the log and in an
 * error dialog.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.smartbear.ready.core.Logging;

import java.io.IOException;

public class VcsInitRepositoryAction extends AbstractVcsAction {
    private static final MessageSupport messages = MessageSupport.getMessages(VcsInitRepositoryAction.class);

    public VcsInitRepositoryAction() {
        super(messages.get("VcsInitRepositoryAction.Name"), messages.get("VcsInitRepositoryAction.Description"));
    }

    @Override
    public boolean shouldBeEnabledFor(WsdlProjectPro target) {
        // Offered only for an actual project for which getVcsIntegration returns null.
        return target != null && getVcsIntegration(target) == null;
    }

    @Override
    public void perform(WsdlProjectPro project, Object param) {
        try {
            VcsUtils.activateAnyVcsForProject(saveProject(project));
        } catch (IOException | VcsIntegrationException e) {
            Logging.logError(e);
            UISupport.showErrorMessage(e);
        }
    }
}
