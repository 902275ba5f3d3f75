/*
 * Callback contract for changes to products in a cart: count changes, removal, product or
 * per-supplier selection, and activity changes.
 */
package benji.user.master.Listener;

import benji.user.master.model.Product_Info;

public interface CartProdChangedListener {
    public void changedCount(Product_Info prod);
    public void deleteFromCart(Product_Info prod);
    public void selectedProd(Product_Info prod, boolean isAllSup);
    public void changedActivity(Product_Info prod);
    public void allSupplierSelected(String supid, boolean isSelect);
}
