/*
 * Read-only holder for the sex, score, bmi_result and qu_And_wer strings; no code here assigns
 * them, so they stay null unless filled by reflection.
 */
package gfz.kf.com.model;

public class DiySummarizeBO {

    private String sex;
    private String score;
    private String bmi_result;
    private String qu_And_wer;

    public String getSex() {
        return sex;
    }

    public String getScore() {
        return score;
    }

    public String getBmi_result() {
        return bmi_result;
    }

    public String getQu_And_wer() {
        return qu_And_wer;
    }
}
