/*
 * Holds one fee row's values as strings, reached through several alias setters and getters that
 * read and write the same fields. For example, setTitle and setFeeName both write name, which
 * getTerm and getName both return. Likewise setBalance, setTotalBalance and setBalanceAmount all
 * write the balance that getBalance and getAmount read. Every string field starts as "" and the
 * child list starts empty, so a getter returns null only if a setter was given null. Besides fee
 * figures, the item carries gateway login, password, product, account and hash-key values, plus a
 * nested FeeItem list for a group's parts.
 */
package models;

import java.util.ArrayList;

/**
 * One fee, or a group of fees, as the fee screens list it. Each value is held once; the screens
 * set some of them under more than one name and the adapters read them under others.
 */
public class FeeItem {
    private String name = "";
    private String dueDate = "";
    private String totalFee = "";
    private String balance = "";
    private String paid = "";
    private String assigned = "";
    private String status = "";
    private String gateway = "";
    private String dtsId = "";
    private String feeTermId = "";
    private String dtsIds = "";
    private String balances = "";
    /**
     * The child list is stored by reference, so setItems and setSubItems share the caller's list
     * rather than copying it. A freshly built item returns this empty list, not null.
     */
    private ArrayList<FeeItem> items = new ArrayList<>();
    private String payButton = "";
    private String groupVisibility = "";
    private String itemVisibility = "";
    private String discountPercent = "";
    private String discountAmount = "";
    private String finalAmount = "";
    private String feeHead = "";
    private String gatewayType = "";
    private String expandedFlag = "";
    private String login = "";
    private String password = "";
    private String productId = "";
    private String accountNumber = "";
    private String requestHashKey = "";
    private String responseHashKey = "";

    public void setTitle(String name) { this.name = name; }
    public void setFeeName(String name) { this.name = name; }
    public String getTerm() { return name; }
    public String getName() { return name; }

    public void setTermDate(String dueDate) { this.dueDate = dueDate; }
    public String getDueDate() { return dueDate; }
    public String getDate() { return dueDate; }

    public void setTotalFee(String totalFee) { this.totalFee = totalFee; }
    public String getTotalAmount() { return totalFee; }

    public void setBalance(String balance) { this.balance = balance; }
    public void setTotalBalance(String balance) { this.balance = balance; }
    public void setBalanceAmount(String balance) { this.balance = balance; }
    public String getBalance() { return balance; }
    public String getAmount() { return balance; }

    public void setPaidAmount(String paid) { this.paid = paid; }
    public String getPaid() { return paid; }

    public void setTotalFeeLabel(String assigned) { this.assigned = assigned; }
    public String getAssigned() { return assigned; }

    /**
     * Both status setters write one field. ProgressDialogHolder treats "1" as PAID and shows PAY
     * NOW only for "2".
     */
    public void setPaymentStatus(String status) { this.status = status; }
    public void setPaidStatus(String status) { this.status = status; }
    public String getStatus() { return status; }

    /**
     * The three gateway setters feed the one flag that getPayable and getPayEnabled return, and
     * ProgressDialogHolder compares that flag with "Yes".
     */
    public void setGatewayEnabled(String gateway) { this.gateway = gateway; }
    public void setGatewayStatus(String gateway) { this.gateway = gateway; }
    public void setGatewayAvailable(String gateway) { this.gateway = gateway; }
    public String getPayable() { return gateway; }
    public String getPayEnabled() { return gateway; }

    public void setFeeDtsId(String dtsId) { this.dtsId = dtsId; }
    public String getDtsId() { return dtsId; }

    public void setFeeTermId(String feeTermId) { this.feeTermId = feeTermId; }

    /**
     * A separate field from dtsId. setFeeDtsIds does not change what getDtsId returns, and
     * setFeeDtsId does not change getFeeDtsIds.
     */
    public void setFeeDtsIds(String dtsIds) { this.dtsIds = dtsIds; }
    public String getFeeDtsIds() { return dtsIds; }

    /**
     * Likewise, balances is distinct from balance: getAmounts reads this field, while getAmount
     * reads balance.
     */
    public void setBalances(String balances) { this.balances = balances; }
    public String getAmounts() { return balances; }

    public void setItems(ArrayList<FeeItem> items) { this.items = items; }
    public void setSubItems(ArrayList<FeeItem> items) { this.items = items; }
    public ArrayList<FeeItem> getFeeInfo() { return items; }
    public ArrayList<FeeItem> getSubItems() { return items; }

    public void setPayButtonStatus(String payButton) { this.payButton = payButton; }
    public String getPayButtonVisibility() { return payButton; }

    /**
     * getPayVisibility returns the group visibility, not the pay button status, which
     * getPayButtonVisibility reads.
     */
    public void setGroupVisibility(String groupVisibility) { this.groupVisibility = groupVisibility; }
    public String getPayVisibility() { return groupVisibility; }

    public void setItemVisibility(String itemVisibility) { this.itemVisibility = itemVisibility; }
    public String getItemPayVisibility() { return itemVisibility; }

    /**
     * setDiscount writes the percentage, not the amount, which has its own setter.
     */
    public void setDiscountPercent(String discountPercent) { this.discountPercent = discountPercent; }
    public void setDiscount(String discountPercent) { this.discountPercent = discountPercent; }
    public String getDiscountPercent() { return discountPercent; }

    public void setDiscountAmount(String discountAmount) { this.discountAmount = discountAmount; }
    public String getDiscountAmount() { return discountAmount; }

    /**
     * Either setter fixes the figure that getPendingFee returns. ProgressDialogHolder shows that
     * figure as To pay and sends it with PAY NOW.
     */
    public void setFinalAmount(String finalAmount) { this.finalAmount = finalAmount; }
    public void setPayableAmount(String finalAmount) { this.finalAmount = finalAmount; }
    public String getPendingFee() { return finalAmount; }

    public void setFeeHead(String feeHead) { this.feeHead = feeHead; }
    public void setGatewayType(String gatewayType) { this.gatewayType = gatewayType; }
    public void setExpandedFlag(String expandedFlag) { this.expandedFlag = expandedFlag; }

    public void setLogin(String login) { this.login = login; }
    public String getLogin() { return login; }
    public void setPassword(String password) { this.password = password; }
    public String getPassword() { return password; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductId() { return productId; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getAccountNumber() { return accountNumber; }
    public void setRequestHashKey(String requestHashKey) { this.requestHashKey = requestHashKey; }
    public String getRequestHashKey() { return requestHashKey; }
    public void setResponseHashKey(String responseHashKey) { this.responseHashKey = responseHashKey; }
    public String getResponseHashKey() { return responseHashKey; }
}
