/*
 * Field-less bean whose only job is to report its view type by passing itself to TypeFactory.
 */
package com.welrelin.banban.bean;

import com.welrelin.banban.factory.TypeFactory;
import com.welrelin.banban.factory.Visitable;

/**
 * @描述: 图片查看布局
 */
public class ImageViewBean extends BeanBase implements Visitable {
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
