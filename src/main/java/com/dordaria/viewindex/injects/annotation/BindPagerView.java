/*
 * Field annotation kept at run time that pairs an int container view ID with a required string
 * tag, both readable by reflection.
 */
package com.dordaria.viewindex.injects.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindPagerView {

    /**
     * 注册Layout containerView的ID
     */
    int value();

    /**
     * 指定标签.
     */
    String tag();

}
