/*
 * Static crop dimensions shared across screens; both stay 0 until assigned.
 */
package ddt.free.icon.packs.core.wallpaper;

// Target size of the crop, set before the crop screen starts
public class CropSettings {
    public static int width;
    public static int height;
}
