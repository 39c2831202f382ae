package ch.coop.hfc;

/**
 * Stores the permissions that this app requires.
 */
public final class Manifest {

  /**
   * Custom permission names, each prefixed with the app id ch.coop.hfc.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "ch.coop.hfc.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "ch.coop.hfc.permission.MAPS_RECEIVE";
  }

}
