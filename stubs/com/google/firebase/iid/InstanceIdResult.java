// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult (not served).
package com.google.firebase.iid;

/**
 * This stub has no getId(), which Firebase's interface also declares.
 */
public interface InstanceIdResult {
    String getToken();
}
