/*
 * Declares an empty public interface with no methods or constants.
 */
package com.lorlazo.app;

public interface Dependencies {
}
