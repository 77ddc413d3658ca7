/*
 * Holds integer layout resource identifiers as mutable static fields, one per named layout.
 */
package app.core;

public abstract class LayoutIds{

	public static int layout_auth = 0x7f030002;
	public static int layout_browser = 0x7f030003;
	public static int layout_folder_list = 0x7f030004;
	public static int layout_item_view = 0x7f030005;
	public static int layout_main = 0x7f030006;
	public static int layout_list = 0x7f030007;
	public static int layout_row_item = 0x7f03000a;

}
