/* Stand-in for the PermissionsDispatcher 2.x runtime (permissions.dispatcher), written for this app: only the members the app calls. */
package permissions.dispatcher;

/**
 * Handed to an @OnShowRationale method: proceed() asks for the permissions, cancel() gives up.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
