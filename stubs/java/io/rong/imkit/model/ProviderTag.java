// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.ProviderTag (the service is not rebuilt here):
// put on a MessageProvider to say which MessageContent class it draws and how.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean centerInHorizontal() default false;

    boolean showProgress() default true;

    boolean showSummaryWithName() default true;

    boolean showReadState() default false;
}
