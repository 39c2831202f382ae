/*
 * Stand-in for the Titanium SDK's TiLifecycle: the back-press interceptor that TiBaseActivity asks.
 */
package org.appcelerator.titanium;

public class TiLifecycle {
    public interface interceptOnBackPressedEvent {
        boolean interceptOnBackPressed();
    }
}
