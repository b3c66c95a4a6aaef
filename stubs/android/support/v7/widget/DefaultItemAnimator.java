// Stand-in for DefaultItemAnimator: RecyclerView does not animate its items.
package android.support.v7.widget;

public class DefaultItemAnimator {
}
