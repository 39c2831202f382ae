/*
 * Stand-in for the Titanium SDK's TiStylesheet; the app's generated stylesheet extends it.
 */
package org.appcelerator.titanium;

public class TiStylesheet {
}
