package com.sylavel.CICO;

public final class Manifest {
  public static final class permission {
    /**
     * Full permission name, prefixed with the app package com.sylavel.CICO.
     */
    public static final String MAPS_RECEIVE = "com.sylavel.CICO.googlemapsv2.permission.MAPS_RECEIVE";
  }
}
