/*
 * A read-only pair of a keyword id and a keyword name, both Strings.
 */
package gfz.kf.com.model;

public class SearchKeywordBO {

    private String keywordId;
    private String keywordName;

    public String getKeywordId() {
        return keywordId;
    }

    public String getKeywordName() {
        return keywordName;
    }
}
