/*
 * Stand-in for the Titanium SDK's KrollObject, the JavaScript object behind a proxy.
 */
package org.appcelerator.kroll;

public abstract class KrollObject {
}
