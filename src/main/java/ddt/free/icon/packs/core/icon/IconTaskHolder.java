/*
 * A static slot that shares the icon load task between callers; it is null until something assigns
 * it.
 */
package ddt.free.icon.packs.core.icon;

public class IconTaskHolder {
    public static IconLoadTask loadTask;
}
