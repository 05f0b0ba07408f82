/*
 * Presents a regex matcher's groups as a list: index 0 is the whole match, and the size is
 * groupCount plus one.
 */
package evdarix.milibrisreader;

/**
 * Implements a [List] to access matched groups by their indices.
 */
public final class MatchGroupList extends AbstractIndexedList {
    public final MatcherWrapper matchResult;

    public MatchGroupList(MatcherWrapper matcherWrapper) {
        super(0);
        this.matchResult = matcherWrapper;
    }

    @Override
    public final int getSize() {
        return this.matchResult.matcher.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only strings can be elements, so any other type answers false, or -1 in the index
        // searches, without a scan.
        return obj instanceof String ? super.contains((String) obj) : false;
    }

    @Override // evdarix.milibrisreader.AbstractIndexedList
    public final Object get(int i) {
        // Matcher returns null for a group that took no part in the match, and that null is
        // reported as an empty string. Example: pattern (a)|(b) matching "b" gives get(1) as "".
        String group = this.matchResult.matcher.group(i);
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof String ? super.indexOf((String) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof String ? super.lastIndexOf((String) obj) : -1;
    }
}
