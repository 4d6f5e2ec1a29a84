/*
 * Transfers a FileChooserConfig.FileFilterConfig as two nested objects, the allowed-extensions
 * array followed by the description, and rebuilds it through the two-argument constructor.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.FileChooserConfig;

import java.io.IOException;

public class FileFilterConfigCoder implements IStreamCoder<FileChooserConfig.FileFilterConfig> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return FileChooserConfig.FileFilterConfig.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, FileChooserConfig.FileFilterConfig object) throws IOException {
        // The write order must match the read order: the reader casts the first object to String[]
        // and the second to String.
        stream.writeObject(object.getAllowedExtensions());
        stream.writeObject(object.getDescription());
    }

    public FileChooserConfig.FileFilterConfig readObject(IObjectInputStream stream) throws IOException {
        // Java evaluates arguments left to right, so the first read supplies the extensions and
        // the second the description. An object of the wrong type fails with ClassCastException.
        return new FileChooserConfig.FileFilterConfig((String[]) stream.readObject(), (String) stream.readObject());
    }
}
