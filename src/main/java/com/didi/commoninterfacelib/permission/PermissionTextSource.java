package com.didi.commoninterfacelib.permission;

/**
 * Tells what a permission is for, in words the permission dialog shows the user.
 */
public interface PermissionTextSource {

    String getDescription(String permission);

    /** The words of the dialog's confirm button. */
    String getConfirmText();

    /** The words of the dialog's cancel button. */
    String getCancelText();
}
