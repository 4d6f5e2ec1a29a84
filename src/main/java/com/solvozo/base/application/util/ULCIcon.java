package com.solvozo.base.application.util;

import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.IOUtilities;
import com.solvozo.base.shared.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * An image icon held as raw image data.
 */
public class ULCIcon extends ULCProxy {

    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    private static final Logger logger = Logger.getLogger(ULCIcon.class);

    private byte[] iconData;

    /**
     * Decodes an XOR-masked string constant.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 27;
                    break;
                default:
                    mask = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Constructs an instance of <code>ULCIcon</code> from an icon image specified by an URL.
     *
     * @param resource the url of icon image
     * @exception IllegalArgumentException if the url is null or the image specified in url could not be read
     */
    public ULCIcon(URL resource) {
        if (resource == null) {
            throw new IllegalArgumentException(ULCIcon.strings[1]);
        }
        iconData = readUrlBytes(resource.toString());
    }

    /**
     * Constructs an instance of <code>ULCIcon</code> from a byte array of image data.
     *
     * @param iconData a byte array of image data
     */
    public ULCIcon(byte[] iconData) {
        if (iconData == null) {
            throw new IllegalArgumentException(ULCIcon.strings[0]);
        }
        this.iconData = iconData;
    }

    /**
     * Returns the icon image as a byte array.
     *
     * @return byte[] the icon image as a byte array.
     */
    public byte[] getIconData() {
        byte[] icon = new byte[iconData.length];
        System.arraycopy(iconData, 0, icon, 0, iconData.length);
        return icon;
    }

    private byte[] readUrlBytes(String urlString) {
        InputStream input = null;
        ByteArrayOutputStream bos = null;
        try {
            URL url = new URL(urlString);
            input = url.openStream();
            bos = new ByteArrayOutputStream();
            int b;
            while ((b = input.read()) != -1) {
                bos.write(b);
            }
            return bos.toByteArray();
        } catch (Exception ex) {
            throw new IllegalArgumentException(ULCIcon.strings[4] + urlString, ex);
        } finally {
            IOUtilities.closeQuietly(input);
            IOUtilities.closeQuietly(bos);
        }
    }

    @Override
    protected String typeString() {
        return ULCIcon.strings[2];
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(ULCIcon.strings[3], iconData);
    }

    /**
     * Stores the icon data in the given state.
     */
    @Override
    protected void saveState(Anything state) {
        super.saveState(state);
        if (iconData != null) {
            state.put(ULCIcon.strings[3], iconData);
        }
    }

    protected class ULCIconDispatcher extends ULCProxyDispatcher {
        protected ULCIconDispatcher() {
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCIconDispatcher();
    }
}
