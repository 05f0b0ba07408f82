package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * Path of names through an animation tree; "*" matches any one name and "**" any run of names.
 * {@link #node} is the element a resolved path reaches.
 */
public final class PathMatcher {
    public final List<String> segments;
    public NamedNode node;

    public PathMatcher(String... segments) {
        this.segments = new ArrayList<>(java.util.Arrays.asList(segments));
    }

    public PathMatcher(PathMatcher other) {
        this.segments = new ArrayList<>(other.segments);
        this.node = other.node;
    }

    /** Whether the segment at {@code depth} matches {@code name}. */
    public boolean matches(int depth, String name) {
        if ("__container".equals(name)) {
            return true;
        }
        if (depth >= segments.size()) {
            return false;
        }
        String segment = segments.get(depth);
        return segment.equals(name) || segment.equals("**") || segment.equals("*");
    }
}
