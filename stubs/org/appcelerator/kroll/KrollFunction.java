/*
 * Stand-in for the Titanium SDK's KrollFunction, a JavaScript function handed to Java.
 */
package org.appcelerator.kroll;

import java.util.HashMap;

public interface KrollFunction {
    Object call(KrollObject krollObject, HashMap args);
}
