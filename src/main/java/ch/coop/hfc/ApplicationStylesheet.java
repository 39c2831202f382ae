/*
 * Empty subclass of Titanium's stylesheet, installed as the application's stylesheet at startup.
 */
package ch.coop.hfc;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
}
