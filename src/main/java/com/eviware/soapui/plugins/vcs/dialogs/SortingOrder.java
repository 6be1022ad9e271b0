package com.eviware.soapui.plugins.vcs.dialogs;

/**
 * The order of the sections of a VCS dialog, top to bottom.
 */
public enum SortingOrder {
    CURRENT_BRANCH,
    BRANCH_LIST,
    CHANGES_TABLE,
    COMMIT_MESSAGE,
    END
}
