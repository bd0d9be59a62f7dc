/*
 * Tests the shop: product lists, the cart's lines and totals, quantity changes, removal, clearing
 * and payment. shop() signs in and waits for the two products, product() opens one product's
 * attribute list, and add() presses an attribute's add button and waits for the resulting dialog.
 * addLine and cartEmpty skip the screens and talk to the server directly: one seeds a cart line
 * for student 101, the other checks whether any lines remain. cart() opens CartActivity and lays
 * out its list, so line() can reach the rows.
 */
package com.pridevio.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.atom.mobilepaymentsdk.PayActivity;
import com.pridevio.sunflower.Products.CartActivity;
import com.pridevio.sunflower.Products.CategoriesPage;
import com.pridevio.sunflower.Products.SingleProductAct;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop: products, the cart and paying for it. */
public class ShopTest extends AppTestBase {

    /** Signs in and opens the shop, which also keeps the gateway the cart pays with. */
    private CategoriesPage shop() {
        signIn("SUN1001", "2012-05-14");
        CategoriesPage shop = Robolectric.buildActivity(CategoriesPage.class).setup().get();
        ListView products = shop.findViewById(R.id.list);
        waitFor("the products", () -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        return shop;
    }

    private ListView product(CategoriesPage shop, int index) {
        ListView products = shop.findViewById(R.id.list);
        // The index is passed as both position and id of the clicked row.
        products.performItemClick(row(products, index), index, index);
        SingleProductAct product = open(SingleProductAct.class, started(SingleProductAct.class));
        ListView attributes = product.findViewById(R.id.list_items);
        waitFor("the attributes", () -> attributes.getAdapter() != null);
        return attributes;
    }

    private void add(ListView attributes, int index) {
        // Clears earlier dialogs, so the wait below only ends on the dialog shown for this click.
        ShadowAlertDialog.reset();
        row(attributes, index).findViewById(R.id.product_text2).performClick();
        waitFor("the cart's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private static void addLine(String productId, String attributeId) throws Exception {
        // An empty cart_product_id with quantity 1 adds a new line. Student 101 is the id stored
        // at sign-in.
        post("addProducttoCart.php", new JSONObject().put("school_id", "1").put("student_id", "101").put("product_id", productId)
                .put("product_attribute_id", attributeId).put("cart_product_id", "").put("quantity", "1"));
    }

    private CartActivity cart(int lines) {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.cart_recycle);
        waitFor("the cart", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == lines);
        // Without a measure and layout pass the RecyclerView binds no rows, and line() would get a
        // null view holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 800);
        return cart;
    }

    private static View line(CartActivity cart, int index) {
        return ((RecyclerView) cart.findViewById(R.id.cart_recycle)).findViewHolderForAdapterPosition(index).itemView;
    }

    private static boolean cartEmpty() throws Exception {
        // The cart counts as empty when the server's answer has no cart_products key.
        return !post("getCartProducts.php", new JSONObject().put("school_id", "1").put("student_id", "101")).has("cart_products");
    }

    @Test
    public void twoAttributesOfAProductAreListedInTheCartWithTheirTotal() {
        ListView uniform = product(shop(), 0);
        assertEquals("Add to Cart", shown(row(uniform, 0), R.id.product_text2));
        add(uniform, 0);
        add(uniform, 1);
        CartActivity cart = cart(2);
        // The total is the sum of both sizes' prices: 650 plus 700 gives 1350.
        assertEquals("1350", shown(cart, R.id.total_amount_tv));
        assertEquals("Size 28", shown(line(cart, 0), R.id.cart_attribute));
        assertEquals("₹ 700", shown(line(cart, 1), R.id.cart_amount));
    }

    @Test
    public void anotherSizeCountsAgainFromOneAndNothingIsCountedBeforeAPrice() {
        ListView products = shop().findViewById(R.id.list);
        products.performItemClick(row(products, 0), 0, 0);
        Intent opened = started(SingleProductAct.class);
        SingleProductAct product;
        // The plus press happens before any price has arrived. The later asserts show that this
        // press was not counted: the amount settles at one unit, 650.
        synchronized (server) { // holds the server's answers back, so no price has shown yet
            product = open(SingleProductAct.class, opened);
            product.findViewById(R.id.plus).performClick();
        }
        waitFor("the first size's price", () -> shown(product, R.id.final_amount).equals("650"));
        product.findViewById(R.id.plus).performClick();
        product.findViewById(R.id.plus).performClick();
        // Two more presses make three units: 3 times 650 is 1950.
        assertEquals("1950", shown(product, R.id.final_amount));
        ((Spinner) product.findViewById(R.id.spinner)).setSelection(1);
        // Choosing another size resets the count to one at that size's price, so one press gives 2
        // times 700, which is 1400.
        waitFor("the second size's price", () -> shown(product, R.id.final_amount).equals("700"));
        product.findViewById(R.id.plus).performClick();
        assertEquals("2", shown(product, R.id.item_count));
        assertEquals("1400", shown(product, R.id.final_amount));
    }

    @Test
    public void anAttributeAlreadyInTheCartIsNotAddedAgain() throws Exception {
        CategoriesPage shop = shop();
        // Seeds product 11's first attribute, so only row 0 of that product turns to Added once
        // the cart's lines are read.
        addLine("11", "111");
        ListView uniform = product(shop, 0);
        waitFor("the cart's lines", () -> shown(row(uniform, 0), R.id.product_text2).equals("Added"));
        assertEquals("Add to Cart", shown(row(uniform, 1), R.id.product_text2));
        row(uniform, 0).findViewById(R.id.product_text2).performClick();
        assertEquals("Already added to cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusAndMinusChangeALinesQuantity() throws Exception {
        signIn("SUN1001", "2012-05-14");
        addLine("12", "121");
        CartActivity cart = cart(1);
        line(cart, 0).findViewById(R.id.cart_plus).performClick();
        // Attribute 121 costs 900, so one plus press doubles the line to 1800 and one minus press
        // brings it back.
        waitFor("two pairs", () -> shown(cart, R.id.total_amount_tv).equals("1800"));
        assertEquals("2", shown(line(cart, 0), R.id.cart_quantity));
        line(cart, 0).findViewById(R.id.cart_minus).performClick();
        waitFor("one pair", () -> shown(cart, R.id.total_amount_tv).equals("900"));
    }

    @Test
    public void removeTakesOutOneProductAndClearEmptiesTheCart() throws Exception {
        signIn("SUN1001", "2012-05-14");
        addLine("11", "111");
        addLine("12", "121");
        // Removing a line restarts CartActivity. The remaining line is product 12 at 900; the 650
        // line is gone.
        line(cart(2), 0).findViewById(R.id.cart_remove).performClick();
        CartActivity rest = open(CartActivity.class, started(CartActivity.class));
        waitFor("the rest of the cart", () -> shown(rest, R.id.total_amount_tv).equals("900"));

        shadowOf(rest).clickMenuItem(R.id.clear_cart);
        // Confirming the clear dialog returns to the shop and empties the cart on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(CategoriesPage.class);
        assertTrue(cartEmpty());
    }

    @Test
    public void payingTheCartEmptiesItAndReturnsToTheShop() throws Exception {
        shop();
        addLine("12", "122");
        CartActivity cart = cart(1);
        // Makes the payment page answer f_code Ok. The next line's tap then hands the cart to it.
        PayActivity.answerPaid(true);
        cart.findViewById(R.id.pay_now).performClick();
        answer(cart, PayActivity.class);
        started(CategoriesPage.class);
        assertTrue(ShadowToast.showedToast("Payment made successfully"));
        assertTrue(cartEmpty());
    }

    @Test
    public void anUnpaidCartStaysAsItWas() throws Exception {
        shop();
        addLine("12", "122");
        CartActivity cart = cart(1);
        // This test expects the payment page's unpaid answer, so the app shows the failure toast,
        // stays on the cart and leaves the server's cart as it was.
        cart.findViewById(R.id.pay_now).performClick();
        answer(cart, PayActivity.class);
        started(CartActivity.class);
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(cartEmpty());
    }
}
