/*
 * Finds the text after resultStatus={ and keeps it up to the next closing brace; when the key is
 * absent, the status stays null.
 */
package gfz.kf.com.kungfuzhe.pay.alipay;

/**
 * Reads the resultStatus out of what PayTask.pay returns:
 * resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

    private static final String STATUS_KEY = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        int start = rawResult.indexOf(STATUS_KEY);
        if (start >= 0) {
            start += STATUS_KEY.length();
            resultStatus = rawResult.substring(start, rawResult.indexOf('}', start));
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
