/*
 * Encodes a Properties object as a count followed by name and value string pairs, and decodes them
 * into a fresh Properties through setProperty. writeObject walks the names from
 * CollectionUtilities.propertyNames and keeps only names whose getProperty result is non-null,
 * logging the others at INFO. It then writes the count of kept entries and the pairs, so the count
 * always matches the pairs that follow.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.internal.CollectionUtilities;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesCoder implements IStreamCoder<Properties> {

    private static final long serialVersionUID = 1L;

    /**
     * Prefix of the INFO message, to which the skipped property name is appended.
     */
    private static final String NULL_VALUE_MESSAGE = decode("");

    private static final Logger logger = Logger.getLogger(PropertiesCoder.class);

    public String getPeerClassName() {
        return Properties.class.getName();
    }

    public Properties readObject(IObjectInputStream stream) throws IOException {
        Properties result = new Properties();
        for (int i = 0, length = stream.readInt(); i < length; i++) {
            // The key is read before the value by left-to-right evaluation; a non-String object
            // gives ClassCastException, and a null key or value makes setProperty throw
            // NullPointerException.
            result.setProperty((String) stream.readObject(), (String) stream.readObject());
        }
        return result;
    }

    public void writeObject(IObjectOutputStream stream, Properties object) throws IOException {
        // LinkedHashMap keeps the pairs in the order the names were visited.
        final Map<String, String> properties = new LinkedHashMap<String, String>();
        // Counts kept entries only; for names a, b and c where b has no value, length ends at 2
        // and only a and c are written.
        int length = 0;
        for (Enumeration nameEnumeration = CollectionUtilities.propertyNames(object); nameEnumeration.hasMoreElements();) {
            String property = (String) nameEnumeration.nextElement();
            final String propertyValue = object.getProperty(property);
            // getProperty also returns values from the Properties defaults, which are then written
            // as ordinary entries; a non-String value yields null and is skipped.
            if (propertyValue != null) {
                length++;
                properties.put(property, propertyValue);
            } else {
                logger.log(Level.INFO, NULL_VALUE_MESSAGE + property);
            }
        }

        stream.writeInt(length);
        for (Iterator iterator = properties.keySet().iterator(); iterator.hasNext();) {
            Object key = iterator.next();
            stream.writeObject(key);
            stream.writeObject(properties.get(key));
        }
    }

    // Decodes an XOR-encoded string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 25;
                    break;
            }
            // Each char is XORed with one of five keys by index modulo 5; index 3 uses key 77.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
