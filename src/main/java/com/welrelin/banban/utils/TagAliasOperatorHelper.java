/*
 * Declares a public class whose body has no fields or methods.
 */
package com.welrelin.banban.utils;

public class TagAliasOperatorHelper {
}
