/*
 * Holds a card holder's name, the bank, the card number and the branch as read-only strings; no
 * code here assigns them, so they stay null unless set by reflection.
 */
package gfz.kf.com.model;

public class BankCardBO {

    private String realName;
    private String bankName;
    private String bankCardNumber;
    private String branchName;

    public String getRealName() {
        return realName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBranchName() {
        return branchName;
    }
}
