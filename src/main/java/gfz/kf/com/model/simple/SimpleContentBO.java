/*
 * A serializable wrapper around one read-only content string.
 */
package gfz.kf.com.model.simple;

import java.io.Serializable;

public class SimpleContentBO implements Serializable {

    private static final long serialVersionUID = -3696924657747961324L;
    private String content;

    public String getContent() {
        return content;
    }
}
