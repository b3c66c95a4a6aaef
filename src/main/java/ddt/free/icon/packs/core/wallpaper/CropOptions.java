/*
 * Holds a process-wide, mutable crop alignment that starts at center.
 */
package ddt.free.icon.packs.core.wallpaper;

public class CropOptions {

    public enum Align {
        center;

        public static Align current = center;
    }
}
