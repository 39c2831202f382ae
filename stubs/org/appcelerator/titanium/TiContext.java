/*
 * Stand-in for the Titanium SDK's TiContext, the old proxy constructor argument.
 */
package org.appcelerator.titanium;

public class TiContext {
}
