/*
 * Declares one method that takes a TypeFactory and returns an int type.
 */
package com.welrelin.banban.factory;

public interface Visitable {
    int type(TypeFactory typeFactory);
}
