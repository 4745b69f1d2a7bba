/* Stand-in for the PermissionsDispatcher 2.x runtime (permissions.dispatcher), written for this app: only the members the app calls. */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a @RuntimePermissions class; the checked-in dispatcher calls it.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {

    String[] value();
}
