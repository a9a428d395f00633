/*
 * Exposes the app's C2D_MESSAGE permission name as a single string constant.
 */
package ir.valrovex.newsimpay;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="ir.valrovex.newsimpay.permission.C2D_MESSAGE";
  }
}
