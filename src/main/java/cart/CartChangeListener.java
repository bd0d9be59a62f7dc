package cart;

/** Told when a cart row's plus or minus asks for another quantity. */
public interface CartChangeListener {
    /**
     * From CartAdapter, quantity is never below 1: plus sends the bound quantity plus one, and
     * minus sends it minus one.
     */
    void updateCartQuantity(String productId, String attributeId, int quantity);
}
