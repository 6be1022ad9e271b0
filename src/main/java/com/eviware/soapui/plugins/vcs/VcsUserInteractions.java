/*
 * Asks the user, in a modal OK/Cancel dialog titled with the project name, which version-control
 * system and repository to use, and returns the answer as VcsRepositoryInfo or null. The system
 * combo box is filled from the registry's integrations in list order, so its selected index is
 * also the index into that list.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.MessageSupport;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class VcsUserInteractions {
    private static final MessageSupport messages = MessageSupport.getMessages(VcsUserInteractions.class);

    public static VcsRepositoryInfo getRepositoryInfoFromUser(WsdlProjectPro project) {
        return getRepositoryInfoFromUser(project, null);
    }

    public static VcsRepositoryInfo getRepositoryInfoFromUser(WsdlProjectPro project, VcsIntegration vcsIntegration) {
        List<VcsIntegration> integrations = SimpleVcsIntegrationRegistry.instance().getIntegrations();
        JComboBox<String> systems = new JComboBox<>(integrations.stream().map(VcsIntegration::getName).toArray(String[]::new));
        JTextField repository = new JTextField(30);
        JPanel panel = new JPanel(new MigLayout("wrap 2", "[][grow,fill]"));
        // When the caller has already fixed the integration, the system row is left out and only
        // the repository is asked for.
        if (vcsIntegration == null) {
            panel.add(new JLabel(messages.get("VcsUserInteractions.System.Label")));
            panel.add(systems);
        }
        panel.add(new JLabel(messages.get("VcsUserInteractions.Repository.Label")));
        panel.add(repository);
        int answer = JOptionPane.showConfirmDialog(null, panel, messages.get("VcsUserInteractions.Title", project.getName()),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Cancel, closing the dialog, text made only of spaces, or an empty registry that leaves
        // nothing selected all return null.
        if (answer != JOptionPane.OK_OPTION || repository.getText().isBlank()
                || (vcsIntegration == null && systems.getSelectedIndex() < 0)) {
            return null;
        }
        // Surrounding spaces are dropped, so " repo " is stored as repo.
        return new VcsRepositoryInfo(vcsIntegration != null ? vcsIntegration : integrations.get(systems.getSelectedIndex()),
                repository.getText().trim());
    }
}
