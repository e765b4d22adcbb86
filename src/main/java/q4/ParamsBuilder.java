/*
 * Holds the product list for a details query. Because it is a raw ArrayList, the element types are
 * not checked.
 */
package q4;

import java.util.ArrayList;

/** Builds a product details query: the products to look up. */
public final class ParamsBuilder {
    public ArrayList productList;

    public ParamsBuilder(int kind) {
    }

    public final void setProductList(ArrayList productList) {
        this.productList = productList;
    }
}
