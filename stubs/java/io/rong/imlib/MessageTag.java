// Stand-in for RongCloud IMLib 2.x io.rong.imlib.MessageTag (the service is not rebuilt here):
// names a MessageContent type ("objectName") and says whether it is stored and counted as unread.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** 不存储、不计数 */
    int NONE = 0;
    /** 存储 */
    int ISPERSISTED = 1;
    /** 存储并计入未读数 */
    int ISCOUNTED = 3;
    /** 状态消息：不存储、不计数 */
    int STATUS = 16;

    String value();

    int flag() default NONE;
}
