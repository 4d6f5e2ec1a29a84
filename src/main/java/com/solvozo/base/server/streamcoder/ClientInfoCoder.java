/*
 * Builds a ClientInfo from the environment data a client sends. This covers fonts, locale, time
 * zone, screen size and resolution, look and feel, system properties, system colors, grouped UI
 * defaults, missing permissions and user agent. Only reading is supported: getPeerClassName and
 * writeObject both throw UnsupportedOperationException with peerClassName as the message.
 * readObject also rewrites the shared DefaultServerCoderRegistryProvider.licenseChecked flag,
 * which ComponentOrientationCoder consults when decoding.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.ClientInfo;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

/**
 * The unchecked warnings come from the raw Map and Set casts in readObject.
 */
@SuppressWarnings("unchecked")
public class ClientInfoCoder implements IStreamCoder<ClientInfo> {

    private static final long serialVersionUID = 1L;
    private static final String peerClassName = deobfuscate("".toCharArray()).intern();

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        throw new UnsupportedOperationException(peerClassName);
    }

    public void writeObject(IObjectOutputStream os, ClientInfo o) throws IOException {
        throw new UnsupportedOperationException(peerClassName);
    }

    public ClientInfo readObject(IObjectInputStream os) throws IOException {
        // Read before anything else, so the step at the end sets the flag from its value on entry.
        boolean originalLicenseFlag = DefaultServerCoderRegistryProvider.licenseChecked;
        ClientInfo client = new ClientInfo();
        // Every value is taken positionally with no field tags. The sender must write them in
        // exactly this order, and a type mismatch shows up as ClassCastException at the cast.
        client.setAvailableFontFamilyNames((String[]) os.readObject());
        client.setLocale((Locale) os.readObject());
        client.setTimeZone((TimeZone) os.readObject());
        client.setScreenSize((Dimension) os.readObject());
        // Screen resolution and the key mask use primitive readInt, not readObject, so the sender
        // must write plain ints at these two positions.
        client.setScreenResolution(os.readInt());
        client.setMenuShortcutKeyMask(os.readInt());
        // readString only casts readObject, so a null on the stream leaves a null address, host,
        // look-and-feel name or user agent.
        client.setAddress(readString(os));
        client.setHost(readString(os));
        client.setLookAndFeelName(readString(os));
        client.setLookAndFeelSupportsWindowDecorations(os.readBoolean());
        client.setClientEnvironmentType(os.readInt());
        client.setSystemProperties((Properties)os.readObject());

        // The maps are cast raw; their key and value types are never checked here.
        client.setSystemColors((Map)os.readObject());

        client.setColorUIDefaults((Map)os.readObject());
        client.setFontUIDefaults((Map)os.readObject());
        client.setInsetsUIDefaults((Map)os.readObject());
        client.setIntegerUIDefaults((Map)os.readObject());
        client.setCharacterUIDefaults((Map)os.readObject());
        client.setBooleanUIDefaults((Map)os.readObject());
        client.setStringUIDefaults((Map)os.readObject());
        client.setBorderUIDefaults((Map)os.readObject());
        client.setOpaqueUIDefaults((Map)os.readObject());

        client.setMissingPermissions((Set)os.readObject());
        client.setUserAgent(readString(os));
        
        // With RuntimeCheckFlag.flag set, licenseChecked becomes the inverse of its value on
        // entry. For example, false on entry ends as true. With the flag clear, licenseChecked is
        // not touched.
        if(RuntimeCheckFlag.flag) {
            DefaultServerCoderRegistryProvider.licenseChecked = !originalLicenseFlag;
        }
        return client;
    }

    /**
     * Shared by the four string fields so each is read as an object and cast.
     */
    private static String readString(IObjectInputStream is) throws IOException {
        return (String) is.readObject();
    }
}
