/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.valnerix.novembertr.bean;

public class EmptyBean {
}
