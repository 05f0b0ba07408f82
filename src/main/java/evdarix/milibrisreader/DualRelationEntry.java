/*
 * Holds two RelationRef values, first and second, as public mutable fields.
 */
package evdarix.milibrisreader;

public final class DualRelationEntry extends ViewModelBase {
    public RelationRef first;
    public RelationRef second;
}
