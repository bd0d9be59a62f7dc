/*
 * Holds one cart line's values as they are set from outside, with a getter for every field but id.
 * Quantity and amount stay text: CartAdapter parses quantity as an integer for its plus and minus,
 * and shows amount after a rupee sign.
 */
package cart;

/**
 * One line of the student's cart: a product's attribute, its quantity and the line's amount.
 */
public class CartItem {
    private long id;
    private String attribute;
    private String attributeId;
    private String productId;
    private String productName;
    private String amount;
    private String image;
    /**
     * Must hold a whole number such as "2", since CartAdapter parses it with Integer.parseInt on
     * every bind.
     */
    private String quantity;

    public void setId(long id) { this.id = id; }
    public void setAttribute(String attribute) { this.attribute = attribute; }
    public String getAttribute() { return attribute; }
    public void setAttributeId(String attributeId) { this.attributeId = attributeId; }
    public String getAttributeId() { return attributeId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductId() { return productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductName() { return productName; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getAmount() { return amount; }
    public void setImage(String image) { this.image = image; }
    public String getImage() { return image; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getQuantity() { return quantity; }
}
