/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.dravidor.commerce.bean;

public class AdLoadedMarker {
}
