/*
 * Java object serialization over in-memory byte streams, wrapped in Base64 text; serialize and
 * deSerialization undo each other, so a stored string reads back as a new object of the same class
 * and content.
 */
package gfz.kf.com.core.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a Serializable object into a Base64 string for SharedPreferences, and back.
 */
public class SharedPreferencesUtil {

    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
        objectStream.writeObject(object);
        // Closing flushes the object stream's buffer into byteStream; reading the bytes before
        // this could miss the tail.
        objectStream.close();
        return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * A null string (nothing stored) gives null.
     */
    public static Object deSerialization(String str) throws IOException, ClassNotFoundException {
        if (str == null) {
            return null;
        }
        // Decodes with the same DEFAULT flags that serialize encodes with.
        ObjectInputStream objectStream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
        Object object = objectStream.readObject();
        objectStream.close();
        return object;
    }
}
