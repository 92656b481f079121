/*
 * A serializable name and value pair. Both fields are Strings with setters, and nothing checks
 * them.
 */
package gfz.kf.com.model.simple;

import java.io.Serializable;

public class SimpleValueBO implements Serializable {

    private static final long serialVersionUID = -2155044242747779381L;
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
