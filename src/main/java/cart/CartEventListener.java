package cart;

/** Told when a cart row's remove is tapped. */
public interface CartEventListener {
    /**
     * Gets only the product id; the row's attribute id is not passed.
     */
    void removeFromCart(String productId);
}
