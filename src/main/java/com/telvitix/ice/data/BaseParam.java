/*
 * Empty class with no fields or methods, so a subclass inherits nothing from it.
 */
package com.telvitix.ice.data;

public class BaseParam {
}
