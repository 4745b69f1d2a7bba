/*
 * Empty Serializable base class; BoothBean and ImageViewBean extend it.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

public class BeanBase implements Serializable{
}
