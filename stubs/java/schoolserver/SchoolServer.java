/*
 * Serves each request under a lock on the server object. A GET gets a school image, the invoice
 * PDF or an HTML page; any other method has its body parsed as JSON and routed by path to a
 * handler that reads or changes the in-memory data. Because all state lives in memory, stopping
 * the process loses every session, transaction, invoice and cart, and every fee's paid amount goes
 * back to the seeded value.
 */
package schoolserver;

import com.pridevio.sunflower.AppUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in school server. The school's own server can't be had, so this small working
 * replacement answers every endpoint the app calls, on loopback at the app's base address
 * (AppUtils.BASE_URL). It keeps its data in memory, seeded from stubs/data/school-data.json, and
 * computes each reply from it: sign-in and sessions, fee lists, transactions, payments that mark
 * fees paid and make invoices, the invoice PDF, carts, exam marks, marks pages, events, holidays
 * and images. The Razorpay and Jodo order calls, which the app makes to those gateways, have plain
 * stand-ins here as well.
 */
public class SchoolServer {
    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, JSONObject> transactions = new HashMap<>();
    private final List<JSONObject> invoices = new ArrayList<>();
    private final Map<String, JSONArray> carts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Set<String>> devices = new HashMap<>();
    private int nextId = 1000;

    private SchoolServer(HttpServer http, JSONObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts a server with fresh data at the app's base address. */
    public static SchoolServer start() throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(new String(resource("school-data.json"), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        int port = URI.create(AppUtils.BASE_URL).getPort();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final SchoolServer server = new SchoolServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("The stand-in school server answers at " + AppUtils.BASE_URL + " (Ctrl-C stops it)");
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/stubs/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        String type = "application/json";
        byte[] reply;
        try {
            synchronized (this) {
                if (exchange.getRequestMethod().equals("GET")) {
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    if (path.startsWith("uploads/schools/")) {
                        type = "image/png";
                        reply = resource("images/" + path.substring(path.lastIndexOf('/') + 1));
                    } else if (path.equals("invoice-pdf.php")) {
                        type = "application/pdf";
                        reply = invoicePdf(query.get("invoice_id"));
                    } else {
                        type = "text/html; charset=utf-8";
                        reply = page(path, query);
                    }
                    if (reply == null) {
                        code = 404;
                        type = "text/plain";
                        reply = "Not found".getBytes(StandardCharsets.UTF_8);
                    }
                } else {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JSONObject answer = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body));
                    if (answer == null) {
                        code = 404;
                        answer = new JSONObject().put("status", "failed").put("message", "No such endpoint: " + path);
                    }
                    reply = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            code = 400;
            type = "text/plain";
            reply = ("Bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private JSONObject answer(String path, JSONObject body) throws JSONException {
        switch (path) {
            case "login.php": return login(body);
            case "get-student-details.php": return studentDetails(body);
            case "get-academic-years.php": return success().put("academicYears", data.getJSONArray("academic_years"));
            case "get-fee-details.php": return feeList(body, false);
            case "get-fee-details-by-sunflower.php": return feeList(body, true);
            case "get-grouped-fee-details.php": return groupedFees(body);
            case "get-updated-group-fee-details.php": return feeGroups(body);
            case "payment-request.php": return paymentRequest(body, "fees");
            case "cart-payment-request.php": return paymentRequest(body, "cart");
            case "payment-response.php": return paymentResponse(body);
            case "cart-payment-response.php": return cartPaymentResponse(body);
            case "easebuzz-payment-request.php": return easebuzzAccessKey(body);
            case "jodo-payment-response-service.php": return jodoOrderRecorded(body);
            case "razorpay/v1/orders": return razorpayOrder(body);
            case "jodo/api/v1/integrations/pay/orders": return jodoOrder(body);
            case "get-invoice.php": return invoice(body);
            case "get-invoices.php": return invoiceList(body);
            case "getProducts.php": return products(body);
            case "getProduct.php": return product(body);
            case "getCartProducts.php": return cart(body);
            case "addProducttoCart.php": return addToCart(body);
            case "clearCartProducts.php": return clearCart(body);
            case "get-events-holidays.php": return eventsAndHolidays(body);
            case "get-event-details.php": return oneOf(body, "events", "event_id", "event");
            case "get-holiday-details.php": return oneOf(body, "holidays", "holiday_id", "holiday");
            case "get-exam-marks.php": return examMarks(body);
            case "get-showcase-posts.php": return showcasePosts(body);
            default: return null;
        }
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("status", "success");
    }

    private static JSONObject failed(String message) throws JSONException {
        return new JSONObject().put("status", "failed").put("message", message);
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }

    private JSONObject student(String studentId) throws JSONException {
        return find(data.getJSONArray("students"), "student_id", studentId);
    }

    private JSONObject school(String schoolId) throws JSONException {
        return find(data.getJSONArray("schools"), "school_id", schoolId);
    }

    private static String imageBase(String schoolId) {
        return AppUtils.BASE_URL + "uploads/schools/" + schoolId + "/";
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // Sign-in and sessions: a student is signed in on one device at a time.

    private JSONObject login(JSONObject body) throws JSONException {
        JSONArray students = data.getJSONArray("students");
        for (int i = 0; i < students.length(); i++) {
            JSONObject s = students.getJSONObject(i);
            if (s.getString("student_reg_id").equals(body.optString("user_id"))
                    && s.getString("dob").equals(body.optString("password"))) {
                String device = body.optString("gcm_id");
                sessions.put(s.getString("student_id"), device);
                devices.computeIfAbsent(s.getString("student_id"), k -> new HashSet<>()).add(device);
                JSONObject summary = new JSONObject();
                for (String key : new String[]{"student_id", "school_id", "first_name", "student_reg_id", "class_id", "class_type"}) {
                    summary.put(key, s.getString(key));
                }
                summary.put("school_name", school(s.getString("school_id")).getString("school_name"));
                summary.put("user_type", "Parent");
                return success().put("students", new JSONArray().put(summary));
            }
        }
        return failed("Invalid User ID or Password");
    }

    private JSONObject studentDetails(JSONObject body) throws JSONException {
        JSONObject s = student(body.optString("student_id"));
        if (s == null) return failed("Student not found");
        String id = s.getString("student_id"), device = body.optString("gcm_id");
        if (!sessions.containsKey(id) || !devices.get(id).contains(device)) {
            return new JSONObject().put("status", "9").put("message", "Your session has ended, signing in again");
        }
        if (!sessions.get(id).equals(device)) {
            return new JSONObject().put("status", "10").put("message", "Already Loggedin");
        }
        JSONObject details = new JSONObject();
        for (String key : new String[]{"student_id", "school_id", "first_name", "middle_name", "last_name", "student_reg_id",
                "class_id", "class_name", "class_type", "academic_year", "image", "dob"}) {
            details.put(key, s.getString(key));
        }
        details.put("school_name", school(s.getString("school_id")).getString("school_name"));
        details.put("academic_value", find(data.getJSONArray("academic_years"), "id", s.getString("academic_year")).getString("academic_year"));
        details.put("image_url", imageBase(s.getString("school_id")));
        details.put("user_type", "Parent");
        boolean due = false, overdue = false;
        for (JSONObject fee : fees(id, null)) {
            if (balance(fee) > 0) {
                due = true;
                overdue |= fee.getString("term_date").compareTo(today("yyyy-MM-dd")) <= 0;
            }
        }
        details.put("fee_reminder_status", overdue ? "Yes" : "No");
        return success().put("student_details", details).put("payment_status", due ? "due" : "paid");
    }

    // Fees, in the shapes the three fee screens read.

    private List<JSONObject> fees(String studentId, String year) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("fees");
        for (int i = 0; i < all.length(); i++) {
            JSONObject fee = all.getJSONObject(i);
            if (fee.getString("student_id").equals(studentId) && (year == null || fee.getString("academic_year").equals(year))) {
                list.add(fee);
            }
        }
        return list;
    }

    private static int balance(JSONObject fee) throws JSONException {
        return fee.getInt("total_fee") - fee.getInt("paid");
    }

    private static JSONObject feeRow(JSONObject fee, String... keys) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : keys) row.put(key, fee.getString(key));
        return row.put("balance", String.valueOf(balance(fee)));
    }

    private Object gateway(JSONObject body) throws JSONException {
        JSONObject school = school(body.optString("school_id"));
        return school == null ? Boolean.FALSE : school.get("gateway_details");
    }

    /** A year's fees as one array; "by sunflower" rows also carry their gateway and pay button. */
    private JSONObject feeList(JSONObject body, boolean bySunflower) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject fee : fees(body.optString("student_id"), body.optString("academic_year"))) {
            JSONObject row = feeRow(fee, "fee_dts_id", "fee_head", "term_name", "term_date", "fee_term_id", "total_fee", "discount");
            if (bySunflower) {
                row.put("pay_button_status", balance(fee) > 0 ? "show" : "hide").put("gateway_details", gateway(body));
            }
            list.put(row);
        }
        return success().put("feeDetails", list).put("gateway_details", gateway(body));
    }

    /** A year's fees grouped by term, and termwise: grouped by fee head. */
    private JSONObject groupedFees(JSONObject body) throws JSONException {
        JSONObject byTerm = new JSONObject(), byHead = new JSONObject();
        for (JSONObject fee : fees(body.optString("student_id"), body.optString("academic_year"))) {
            JSONObject row = feeRow(fee, "fee_dts_id", "fee_head", "term_name", "term_date");
            if (!byTerm.has(fee.getString("term_name"))) byTerm.put(fee.getString("term_name"), new JSONArray());
            byTerm.getJSONArray(fee.getString("term_name")).put(row);
            if (!byHead.has(fee.getString("fee_head"))) byHead.put(fee.getString("fee_head"), new JSONArray());
            byHead.getJSONArray(fee.getString("fee_head")).put(row);
        }
        return success().put("feeDetails", byTerm).put("termwiseFeeDetails", byHead).put("gateway_details", gateway(body));
    }

    /** A year's fees in their groups, and the fees that belong to no group. */
    private JSONObject feeGroups(JSONObject body) throws JSONException {
        JSONObject groups = new JSONObject();
        JSONArray single = new JSONArray();
        for (JSONObject fee : fees(body.optString("student_id"), body.optString("academic_year"))) {
            JSONObject row = feeRow(fee, "fee_dts_id", "fee_head", "term_name", "term_date", "total_fee")
                    .put("paid_amount", fee.getString("paid"));
            String group = fee.getString("group");
            if (group.isEmpty()) {
                single.put(row);
            } else {
                if (!groups.has(group)) groups.put(group, new JSONArray());
                groups.getJSONArray(group).put(row);
            }
        }
        return success().put("groupfees", groups.length() == 0 ? new JSONArray() : groups)
                .put("feeDetails", single).put("gateway_details", gateway(body));
    }

    // Payments: a transaction is recorded first, then a gateway's result settles it.

    private JSONObject paymentRequest(JSONObject body, String kind) throws JSONException {
        JSONObject s = student(body.optString("student_id"));
        if (s == null) return new JSONObject().put("status", 0).put("message", "Student not found");
        String id = String.valueOf(++nextId);
        String merTxn = body.optString("mer_txn").isEmpty() ? "TXN" + id : body.getString("mer_txn");
        JSONObject txn = new JSONObject(body.toString()).put("transaction_id", id).put("mer_txn", merTxn)
                .put("kind", kind).put("state", "pending")
                .put("amt", new BigDecimal(body.optString("amt", "0")).stripTrailingZeros().toPlainString());
        transactions.put(id, txn);
        return new JSONObject().put("status", 1).put("transaction_id", id).put("mer_txn", merTxn)
                .put("residence_phone", s.getString("residence_phone")).put("parent_email", s.getString("parent_email"));
    }

    /** Atom answers f_code "Ok", Easebuzz "success", Razorpay a payment id: anything else is unpaid. */
    private static boolean saysPaid(JSONObject result) {
        if (result.has("razor_payment_id")) return !result.optString("razor_payment_id").isEmpty();
        return result.optString("f_code").equals("Ok") || result.optString("f_code").equals("success");
    }

    private static String[] list(JSONObject txn, String key) {
        String value = txn.optString(key).replace(" ", "");
        return value.isEmpty() ? new String[0] : value.split(",");
    }

    private JSONObject paymentResponse(JSONObject body) throws JSONException {
        JSONObject txn = transactions.get(body.optString("transaction_id"));
        if (txn == null || !txn.getString("state").equals("pending") || !saysPaid(body)) {
            if (txn != null && txn.getString("state").equals("pending")) txn.put("state", "failed");
            return new JSONObject().put("status", 0).put("message", "Transaction failed");
        }
        String[] ids = list(txn, "fee_dts_id"), amounts = list(txn, "amounts"), discounts = list(txn, "discount_amounts");
        JSONArray lines = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            JSONObject fee = find(data.getJSONArray("fees"), "fee_dts_id", ids[i]);
            if (fee == null || i >= amounts.length) continue;
            int credit = Integer.parseInt(amounts[i]) + (i < discounts.length ? Integer.parseInt(discounts[i]) : 0);
            fee.put("paid", String.valueOf(Math.min(fee.getInt("total_fee"), fee.getInt("paid") + credit)));
            lines.put(fee.getString("fee_head") + " / " + fee.getString("term_name") + " : Rs. " + amounts[i]);
        }
        txn.put("state", "paid");
        String invoiceId = String.valueOf(++nextId);
        invoices.add(new JSONObject().put("invoice_id", invoiceId).put("school_id", txn.getString("school_id"))
                .put("student_id", txn.getString("student_id")).put("payment_date", today("yyyy-MM-dd"))
                .put("created_time", today("HH:mm:ss")).put("total_amount", txn.getString("amt"))
                .put("payment_mode", "ONLINE").put("transaction_id", txn.getString("mer_txn")).put("lines", lines));
        return new JSONObject().put("status", 1).put("invoice_id", invoiceId);
    }

    private JSONObject cartPaymentResponse(JSONObject body) throws JSONException {
        JSONObject txn = transactions.get(body.optString("transaction_id"));
        if (txn == null || !txn.getString("state").equals("pending") || !saysPaid(body)) {
            return new JSONObject().put("status", 0).put("message", "Payment failed");
        }
        txn.put("state", "paid");
        carts.remove(txn.getString("student_id"));
        return new JSONObject().put("status", 1);
    }

    private JSONObject easebuzzAccessKey(JSONObject body) throws JSONException {
        JSONObject s = student(body.optString("student_id"));
        Object gateway = s == null ? Boolean.FALSE : school(s.getString("school_id")).get("gateway_details");
        if (!(gateway instanceof JSONObject) || !((JSONObject) gateway).getString("login").equals(body.optString("login"))) {
            return new JSONObject().put("status", 0).put("message", "Invalid merchant key");
        }
        return new JSONObject().put("status", 1).put("data", UUID.randomUUID().toString());
    }

    private JSONObject jodoOrderRecorded(JSONObject body) throws JSONException {
        JSONObject txn = transactions.get(body.optString("transaction_id"));
        if (txn == null) return new JSONObject().put("status", 0);
        txn.put("mmp_txn", body.optString("mmp_txn"));
        return new JSONObject().put("status", 1);
    }

    /** Stand-in of Razorpay's order call: records an order and answers its id. */
    private JSONObject razorpayOrder(JSONObject body) throws JSONException {
        // Unlike Razorpay's orders API, which needs Basic authentication with the key id and
        // secret and rejects a body without a valid amount and currency, this answers any body
        // with no check. It echoes the body and adds only id, entity and status, with none of
        // amount_paid, amount_due, attempts or created_at.
        return new JSONObject(body.toString()).put("id", "order_" + (++nextId)).put("entity", "order").put("status", "created");
    }

    /** Stand-in of Jodo's order call: answers the order's id and the page that would take the payment. */
    private JSONObject jodoOrder(JSONObject body) throws JSONException {
        String orderId = "jodo_" + (++nextId);
        return success().put("data", new JSONObject().put("order_id", orderId)
                .put("redirect_url", AppUtils.BASE_URL + "jodo/pay?order_id=" + orderId));
    }

    // Invoices.

    private JSONObject invoiceById(String invoiceId) throws JSONException {
        for (JSONObject invoice : invoices) {
            if (invoice.getString("invoice_id").equals(invoiceId)) return invoice;
        }
        return null;
    }

    private JSONObject invoice(JSONObject body) throws JSONException {
        JSONObject invoice = invoiceById(body.optString("invoice_id"));
        if (invoice == null) return new JSONObject().put("status", "0").put("message", "Invoice not found");
        return new JSONObject().put("status", "1").put("invoice", invoice)
                .put("download_pdf_url", AppUtils.BASE_URL + "invoice-pdf.php?invoice_id=" + invoice.getString("invoice_id"));
    }

    private JSONObject invoiceList(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject invoice : invoices) {
            if (invoice.getString("student_id").equals(body.optString("student_id"))) list.put(invoice);
        }
        return success().put("invoices", list);
    }

    private byte[] invoicePdf(String invoiceId) throws JSONException {
        JSONObject invoice = invoiceById(invoiceId);
        if (invoice == null) return null;
        JSONObject s = student(invoice.getString("student_id"));
        List<String> text = new ArrayList<>();
        text.add(school(invoice.getString("school_id")).getString("school_name") + " - Fee Receipt");
        text.add("Receipt No: " + invoiceId);
        text.add("Student: " + s.getString("first_name") + " " + s.getString("last_name") + " (" + s.getString("student_reg_id") + ")");
        text.add("Date: " + invoice.getString("payment_date") + " " + invoice.getString("created_time"));
        text.add("Transaction: " + invoice.getString("transaction_id"));
        JSONArray lines = invoice.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) text.add(lines.getString(i));
        text.add("Total paid: Rs. " + invoice.getString("total_amount"));
        return pdf(text);
    }

    /** A one-page PDF that shows the given lines. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // The shop and each student's cart.

    private JSONArray schoolList(JSONObject body, String key) throws JSONException {
        JSONObject school = school(body.optString("school_id"));
        return school == null ? new JSONArray() : school.getJSONArray(key);
    }

    private JSONObject products(JSONObject body) throws JSONException {
        JSONObject school = school(body.optString("school_id"));
        return success().put("products", schoolList(body, "products"))
                .put("gateway_details", school == null ? Boolean.FALSE : school.get("shop_gateway_details"));
    }

    private JSONObject product(JSONObject body) throws JSONException {
        JSONObject product = find(schoolList(body, "products"), "id", body.optString("product_id"));
        return product == null ? failed("Product not found") : success().put("product", product);
    }

    private JSONObject cart(JSONObject body) throws JSONException {
        JSONObject reply = success();
        JSONArray lines = carts.get(body.optString("student_id"));
        if (lines == null || lines.length() == 0) return reply;
        JSONArray products = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject product = find(schoolList(body, "products"), "id", line.getString("product_id"));
            JSONObject attribute = find(product.getJSONArray("attributes"), "attribute_id", line.getString("product_attribute_id"));
            products.put(new JSONObject(line.toString()).put("product_name", product.getString("product_name"))
                    .put("attribute", attribute.getString("attribute")).put("image", product.getString("image"))
                    .put("school_id", body.optString("school_id"))
                    .put("amount", String.valueOf(attribute.getInt("price") * line.getInt("quantity"))));
        }
        return reply.put("cart_products", products);
    }

    /** An empty cart_product_id adds to the cart; a given one sets the line's quantity. */
    private JSONObject addToCart(JSONObject body) throws JSONException {
        JSONObject product = find(schoolList(body, "products"), "id", body.optString("product_id"));
        String attributeId = body.optString("product_attribute_id");
        int quantity = body.optInt("quantity");
        if (product == null || find(product.getJSONArray("attributes"), "attribute_id", attributeId) == null || quantity < 1) {
            return failed("Product not found");
        }
        JSONArray lines = carts.computeIfAbsent(body.optString("student_id"), k -> new JSONArray());
        JSONObject line = find(lines, "product_attribute_id", attributeId);
        if (line == null) {
            lines.put(new JSONObject().put("id", ++nextId).put("product_id", product.getString("id"))
                    .put("product_attribute_id", attributeId).put("quantity", String.valueOf(quantity)));
        } else {
            boolean add = body.optString("cart_product_id").isEmpty();
            line.put("quantity", String.valueOf(add ? line.getInt("quantity") + quantity : quantity));
        }
        return success();
    }

    /** Takes one product out of the cart, or empties it when no product is named. */
    private JSONObject clearCart(JSONObject body) throws JSONException {
        String productId = body.optString("product_id");
        JSONArray lines = carts.get(body.optString("student_id"));
        if (productId.isEmpty() || lines == null) {
            carts.remove(body.optString("student_id"));
        } else {
            JSONArray kept = new JSONArray();
            for (int i = 0; i < lines.length(); i++) {
                if (!lines.getJSONObject(i).getString("product_id").equals(productId)) kept.put(lines.getJSONObject(i));
            }
            carts.put(body.optString("student_id"), kept);
        }
        return success();
    }

    // The school's events, holidays and showcase.

    private JSONObject eventsAndHolidays(JSONObject body) throws JSONException {
        return success().put("events", schoolList(body, "events")).put("holidays", schoolList(body, "holidays"));
    }

    /** One of the school's events or holidays, by its id. */
    private JSONObject oneOf(JSONObject body, String list, String idKey, String name) throws JSONException {
        JSONObject item = find(schoolList(body, list), idKey, body.optString(idKey));
        return item == null ? failed("No such " + name) : success().put(name, item);
    }

    private JSONObject showcasePosts(JSONObject body) throws JSONException {
        JSONArray posts = new JSONArray(schoolList(body, "posts").toString());
        for (int i = 0; i < posts.length(); i++) {
            JSONArray images = posts.getJSONObject(i).getJSONArray("images");
            for (int j = 0; j < images.length(); j++) {
                images.put(j, imageBase(body.optString("school_id")) + images.getString(j));
            }
        }
        return success().put("posts", posts);
    }

    // Marks: the student's subjects per exam, with the class average and the topper's marks.

    private JSONObject examMarks(JSONObject body) throws JSONException {
        JSONObject s = student(body.optString("student_id"));
        return s == null ? failed("Student not found") : success().put("exam_marks", s.getJSONObject("marks"));
    }

    // Pages: the marks graphs for each class type and the Jodo stand-in's payment page.

    private byte[] page(String path, Map<String, String> query) throws JSONException {
        String title;
        switch (path) {
            case "get-cbse-graph.php": title = "CBSE Progress Report"; break;
            case "get-others-graph.php": title = "Progress Report"; break;
            case "get-state-graph.php": title = "State Board Progress Report"; break;
            case "jodo/pay":
                return ("<html><body><h3>Jodo stand-in</h3><p>Order " + query.get("order_id")
                        + ": this stand-in takes no payment; the fee stays due.</p></body></html>").getBytes(StandardCharsets.UTF_8);
            default: return null;
        }
        JSONObject s = find(data.getJSONArray("students"), "student_reg_id", String.valueOf(query.get("reg_id")));
        if (s == null || !s.getString("dob").equals(query.get("password")) || !s.getString("school_id").equals(query.get("school_id"))) {
            return "<html><body><p>Invalid login details.</p></body></html>".getBytes(StandardCharsets.UTF_8);
        }
        StringBuilder html = new StringBuilder("<html><body><h3>").append(title).append(": ").append(s.getString("first_name"))
                .append(" ").append(s.getString("last_name")).append("</h3>");
        JSONObject marks = s.getJSONObject("marks");
        for (String exam : iterable(marks)) {
            html.append("<h4>").append(exam).append("</h4><table><tr><th>Subject</th><th>Scored %</th><th>Class avg</th><th>Topper</th></tr>");
            JSONArray subjects = marks.getJSONArray(exam);
            for (int i = 0; i < subjects.length(); i++) {
                JSONObject subject = subjects.getJSONObject(i);
                html.append("<tr><td>").append(subject.getString("subject_name")).append("</td><td>")
                        .append("<div style=\"background:#F57C00;width:").append(subject.getInt("percentage")).append("px\">")
                        .append(subject.getInt("percentage")).append("</div></td><td>").append(subject.getInt("avgScore"))
                        .append("</td><td>").append(subject.getInt("topScore")).append("</td></tr>");
            }
            html.append("</table>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static List<String> iterable(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }
}
