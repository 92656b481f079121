/*
 * Holds one bill line's type text, amount and balance as strings that are exposed only through
 * getters.
 */
package gfz.kf.com.model;

public class BillBO {

    private String typeStr;
    private String amount;
    private String balance;

    public String getTypeStr() {
        return typeStr;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }
}
