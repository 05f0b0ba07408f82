/*
 * Immutable description of a named, indexed shape path that builds a ShapePathContent on request,
 * passing itself as the source. toString shows only name and index, leaving out the path data and
 * the closed flag.
 */
package evdarix.milibrisreader;

public final class ShapePathData implements CallFactory {
    public final String name;
    public final int index;
    public final ShapePathValue pathData;
    public final boolean closed;
    public ShapePathData(String str, int i, ShapePathValue pathData, boolean z) {
        this.name = str;
        this.index = i;
        this.pathData = pathData;
        this.closed = z;
    }

    @Override
    public PathContent createCall(Callbacks callbacks, RenderLayer baseLayer) {
        return new ShapePathContent(callbacks, baseLayer, this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ShapePath{name=");
        sb.append(this.name);
        sb.append(", index=");
        return StringUtils.concat(sb, this.index, '}');
    }
}
