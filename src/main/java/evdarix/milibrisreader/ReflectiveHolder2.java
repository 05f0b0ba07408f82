package evdarix.milibrisreader;

/**
 * A newer billing client reached by reflection, whose query takes a converted product type
 * rather than its name.
 */
public final class ReflectiveHolder2 extends ReflectiveHolder {
    public Object convertType(ProductType productType) {
        return productType.typeName;
    }
}
