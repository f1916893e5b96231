// Stand-in for Minecraft's NbtList (class_2499): a list whose elements share one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * remove and set fall back to AbstractList and throw UnsupportedOperationException, while
 * Minecraft's list supports both.
 */
public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();
    private byte heldType;

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, class_2520 element) {
        if (!elements.isEmpty() && element.getType() != heldType) {
            throw new UnsupportedOperationException("list holds type " + heldType + ", not " + element.getType());
        }
        heldType = element.getType();
        elements.add(index, element);
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2519 s ? s.asString() : "";
    }

    /** Host-only: the element type id (0 while empty). */
    public byte getHeldType() {
        return heldType;
    }

    @Override
    public byte getType() {
        return 9;
    }
}
