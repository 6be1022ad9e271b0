/*
 * Ordered positions: current branch, branch list, changes table, commit message, end.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

public enum SortingOrder {
    CURRENT_BRANCH,
    BRANCH_LIST,
    CHANGES_TABLE,
    COMMIT_MESSAGE,
    END
}
