/*
 * Holds int constants, each equal to the hex number in its name, declared in rising value order.
 */
package app.res;

public abstract class MipmapIds {
  /**
   * Trace: 0x7f080000 is 2131230720; adding 0xde (222) gives 2131230942.
   */
  public static int mipmap_7f0800de = 2131230942;
  public static int mipmap_7f08010e = 2131230990;
  public static int mipmap_7f080141 = 2131231041;
  public static int mipmap_7f08014d = 2131231053;
  public static int mipmap_7f080183 = 2131231107;
  public static int mipmap_7f080185 = 2131231109;
  public static int mipmap_7f080194 = 2131231124;
  public static int mipmap_7f080195 = 2131231125;
  public static int mipmap_7f080196 = 2131231126;
  public static int mipmap_7f08019f = 2131231135;
  public static int mipmap_7f0801a2 = 2131231138;
  public static int mipmap_7f0801a8 = 2131231144;
  public static int mipmap_7f0801bb = 2131231163;
}
