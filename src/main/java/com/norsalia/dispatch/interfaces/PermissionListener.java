/*
 * A callback pair for a permission request: onGranted when it is allowed, onDenied otherwise.
 */
package com.norsalia.dispatch.interfaces;

public interface PermissionListener {

    void onGranted();

    void onDenied();
}
