/*
 * An immutable pair of card title and body text, set once in the constructor.
 */
package ddt.free.icon.packs.fragment.adapters;

/** One card of the launcher screen. */
public class InfoCard {
    public final String title;
    public final String text;

    public InfoCard(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
