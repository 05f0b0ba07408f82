/*
 * Builds a lookup from negative long codes to Symbol constants once, when the class is
 * initialised. Codes are grouped per Symbol in a MapBuilder, copied into an immutable
 * GroupedMultimap, checked to lie between -82 and -1, then inverted into a HashMap that rejects
 * any code listed under two symbols. A failed check throws from the static initialiser, which the
 * JVM reports as ExceptionInInitializerError, and the class then cannot be used.
 */
package evdarix.milibrisreader;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ValueLookup
{
    /**
     * Maps each code to its single Symbol and is filled only by the static block. A code outside
     * the table is absent, so get returns null for it.
     */
    public static final HashMap<Long, Symbol> kindByValue;

    static
    {
        // Each putKeys call appends its codes to the list kept under the given Symbol.
        final MapBuilder symbols = new MapBuilder(12);
        // Counts the codes copied into the multimap and ends as their total, which is passed to
        // GroupedMultimap.
        int offset = 0;
        // Sixteen symbols take two codes and fifty take one, giving 82 codes that cover -1 through
        // -82 exactly once, so both checks below pass as written. A new entry must reuse no code
        // and stay in that range, or class loading fails.
        symbols.putKeys(new Long[] { -42L, -64L }, Symbol.CODE_42);
        symbols.putKeys(new Long[] { -6L, -53L }, Symbol.CODE_6);
        symbols.putKeys(new Long[] { -41L, -31L }, Symbol.CODE_41);
        symbols.putKeys(new Long[] { -40L, -28L }, Symbol.CODE_40);
        symbols.putKeys(new Long[] { -29L, -37L }, Symbol.CODE_29);
        symbols.putKeys(new Long[] { -80L, -32L }, Symbol.CODE_80);
        symbols.putKeys(new Long[] { -17L, -36L }, Symbol.CODE_17);
        symbols.putKeys(new Long[] { -82L, -35L }, Symbol.CODE_82);
        symbols.putKeys(new Long[] { -63L, -52L }, Symbol.CODE_63);
        symbols.putKeys(new Long[] { -23L, -11L }, Symbol.CODE_23);
        symbols.putKeys(new Long[] { -69L, -68L }, Symbol.CODE_69);
        symbols.putKeys(new Long[] { -62L, -55L }, Symbol.CODE_62);
        symbols.putKeys(new Long[] { -78L, -25L }, Symbol.CODE_78);
        symbols.putKeys(new Long[] { -71L, -3L }, Symbol.CODE_71);
        symbols.putKeys(new Long[] { -18L, -4L }, Symbol.CODE_18);
        symbols.putKeys(new Long[] { -67L, -19L }, Symbol.CODE_67);
        symbols.putKeys(new Long[] { -58L }, Symbol.CODE_58);
        symbols.putKeys(new Long[] { -2L }, Symbol.CODE_2);
        symbols.putKeys(new Long[] { -34L }, Symbol.CODE_34);
        symbols.putKeys(new Long[] { -30L }, Symbol.CODE_30);
        symbols.putKeys(new Long[] { -56L }, Symbol.CODE_56);
        symbols.putKeys(new Long[] { -57L }, Symbol.CODE_57);
        symbols.putKeys(new Long[] { -66L }, Symbol.CODE_66);
        symbols.putKeys(new Long[] { -60L }, Symbol.CODE_60);
        symbols.putKeys(new Long[] { -27L }, Symbol.CODE_27);
        symbols.putKeys(new Long[] { -26L }, Symbol.CODE_26);
        symbols.putKeys(new Long[] { -74L }, Symbol.CODE_74);
        symbols.putKeys(new Long[] { -77L }, Symbol.CODE_77);
        symbols.putKeys(new Long[] { -38L }, Symbol.CODE_38);
        symbols.putKeys(new Long[] { -79L }, Symbol.CODE_79);
        symbols.putKeys(new Long[] { -7L }, Symbol.CODE_7);
        symbols.putKeys(new Long[] { -51L }, Symbol.CODE_51);
        symbols.putKeys(new Long[] { -9L }, Symbol.CODE_9);
        symbols.putKeys(new Long[] { -47L }, Symbol.CODE_47);
        symbols.putKeys(new Long[] { -70L }, Symbol.CODE_70);
        symbols.putKeys(new Long[] { -14L }, Symbol.CODE_14);
        symbols.putKeys(new Long[] { -5L }, Symbol.CODE_5);
        symbols.putKeys(new Long[] { -39L }, Symbol.CODE_39);
        symbols.putKeys(new Long[] { -8L }, Symbol.CODE_8);
        symbols.putKeys(new Long[] { -54L }, Symbol.CODE_54);
        symbols.putKeys(new Long[] { -15L }, Symbol.CODE_15);
        symbols.putKeys(new Long[] { -12L }, Symbol.CODE_12);
        symbols.putKeys(new Long[] { -21L }, Symbol.CODE_21);
        symbols.putKeys(new Long[] { -43L }, Symbol.CODE_43);
        symbols.putKeys(new Long[] { -20L }, Symbol.CODE_20);
        symbols.putKeys(new Long[] { -81L }, Symbol.CODE_81);
        symbols.putKeys(new Long[] { -46L }, Symbol.CODE_46);
        symbols.putKeys(new Long[] { -61L }, Symbol.CODE_61);
        symbols.putKeys(new Long[] { -44L }, Symbol.CODE_44);
        symbols.putKeys(new Long[] { -59L }, Symbol.CODE_59);
        symbols.putKeys(new Long[] { -49L }, Symbol.CODE_49);
        symbols.putKeys(new Long[] { -75L }, Symbol.CODE_75);
        symbols.putKeys(new Long[] { -24L }, Symbol.CODE_24);
        symbols.putKeys(new Long[] { -13L }, Symbol.CODE_13);
        symbols.putKeys(new Long[] { -1L }, Symbol.CODE_1);
        symbols.putKeys(new Long[] { -33L }, Symbol.CODE_33);
        symbols.putKeys(new Long[] { -45L }, Symbol.CODE_45);
        symbols.putKeys(new Long[] { -50L }, Symbol.CODE_50);
        symbols.putKeys(new Long[] { -65L }, Symbol.CODE_65);
        symbols.putKeys(new Long[] { -16L }, Symbol.CODE_16);
        symbols.putKeys(new Long[] { -73L }, Symbol.CODE_73);
        symbols.putKeys(new Long[] { -10L }, Symbol.CODE_10);
        symbols.putKeys(new Long[] { -48L }, Symbol.CODE_48);
        symbols.putKeys(new Long[] { -22L }, Symbol.CODE_22);
        symbols.putKeys(new Long[] { -76L }, Symbol.CODE_76);
        symbols.putKeys(new Long[] { -72L }, Symbol.CODE_72);

        final BuilderMap builderMap = symbols.builderMap;
        GroupedMultimap multimap;
        // A missing or empty builder map falls back to the shared EmptyMultimaps instance instead
        // of building a new multimap.
        if (builderMap == null) {
            multimap = EmptyMultimaps.INSTANCE;
        } else {
            final Set entrySet = builderMap.entrySet();
            if (((AbstractCollection) entrySet).isEmpty()) {
                multimap = EmptyMultimaps.INSTANCE;
            } else {
                final EntrySetView entries = (EntrySetView) entrySet;

                // Copy entries for immutability
                final ImmutableMapBuilder builder = new ImmutableMapBuilder(entries.map.size());

                // Each Symbol's collected codes are frozen into an ImmutableList. Symbols with an
                // empty list are left out and don't add to offset.
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    final Object key = entry.getKey();

                    final AbstractCollection values = com.google.common.collect.ImmutableList.copyOf(((ListAccumulator) entry.getValue()).build());
                    if (!values.isEmpty()) {
                        builder.put(key, values);
                        offset += values.size();
                    }
                }

                // The multimap takes the built map plus the total code count, which is 82 for this
                // table.
                multimap = new GroupedMultimap(builder.build(true), offset);
            }
        }

        // The entries view is created lazily and cached on the multimap, so the second loop reuses
        // the same view.
        MultimapEntries entries1 = multimap.entries;
        if (entries1 == null) {
            entries1 = new MultimapEntries(multimap);
            multimap.entries = entries1;
        }
        // Visits one symbol-code pair per step. A code above -1 or below -82, such as 0 or -83,
        // stops initialisation with an HttpStatusException whose message ends with that code.
        final Iterator iterator = entries1.entryIterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            if ((Long) entry.getValue() > -1L || (Long) entry.getValue() < -82L) {
                final String found = String.valueOf(entry.getValue());
                final String message = com.google.common.base.Strings.lenientFormat("").concat(found);
                throw new HttpStatusException(message, 20);
            }
        }

        // Inverts the pairs so lookups go from code to Symbol.
        final HashMap<Long, Symbol> map2 = new HashMap<>();
        MultimapEntries entries2 = multimap.entries;
        if (entries2 == null) {
            entries2 = new MultimapEntries(multimap);
            multimap.entries = entries2;
        }
        final Iterator iterator2 = entries2.entryIterator();
        while (iterator2.hasNext()) {
            final Map.Entry entry2 = (Map.Entry) iterator2.next();
            final Symbol key2 = (Symbol) entry2.getKey();
            final Long value = (Long) entry2.getValue();
            final long n3 = value;
            // The first Symbol seen for a code is kept. A second Symbol with the same code throws
            // instead of overwriting it.
            if (!map2.containsKey(value)) {
                map2.put(value, key2);
                continue;
            }
            final String existing = String.valueOf(map2.get(value));
            final String duplicate = String.valueOf(key2);
            // The capacity is only a sizing hint for the StringBuilder. The message appends the
            // code, the Symbol already stored and the conflicting Symbol, in that order.
            final int capacity = MiscUtils.digitCountPlus(27, n3) + existing.length() + 5 + duplicate.length();
            final StringBuilder message = new StringBuilder(capacity);
            final String part1 = com.google.common.base.Strings.lenientFormat("");
            final String part2 = com.google.common.base.Strings.lenientFormat("");
            final String part3 = com.google.common.base.Strings.lenientFormat("");
            throw new HttpStatusException(message.append(part1).append(n3).append(part2).append(existing).append(part3).append(duplicate).toString(), 20);
        }

        // Assigned only after every code has passed both checks.
        kindByValue = map2;
    }
}
