/*
 * Groups two permission name strings as constants under Manifest.permission for use in code.
 */
package br.net.ps.rrcard;

public final class Manifest{
   public static final class permission {
       public static final String MAPS_RECEIVE="com.ecs.google.maps.v2.actionbarsherlock.permission.MAPS_RECEIVE";
       public static final String C2D_MESSAGE = "br.net.ps.rrcard.permission.C2D_MESSAGE";
   }
}
