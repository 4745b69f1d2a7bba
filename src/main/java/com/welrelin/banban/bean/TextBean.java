/*
 * Text layout item; type() passes this object to the TypeFactory, which decides the returned type
 * number.
 */
package com.welrelin.banban.bean;

import com.welrelin.banban.factory.TypeFactory;
import com.welrelin.banban.factory.Visitable;

/**
 * @描述: 文字布局
 */
public class TextBean extends BeanBase implements Visitable {

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
