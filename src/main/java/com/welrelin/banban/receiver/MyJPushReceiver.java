/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.welrelin.banban.receiver;

public class MyJPushReceiver {}
