/*
 * Wraps a copy of a list with a count and a flag. Equality and hashing use only the list and the
 * flag, so two instances whose counts differ still compare equal.
 */
package geometry;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
    public final ArrayList items;
    public final boolean enabled;
    public final int count;

    public ItemList(List items, int number) {
        this.items = new ArrayList<>(items);
        this.count = number;
        // The constructor never sets the flag to true, so in practice instances compare on the
        // list alone.
        this.enabled = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemList)) {
            return false;
        }
        ItemList list = (ItemList) obj;
        return this.items.equals(list.items) && this.enabled == list.enabled;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.enabled).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
