/*
 * Serialises a FileChooserConfig field by field: the filter configurations, four string fields,
 * the mnemonic char, the button text, then booleans and ints. readObject builds a new config and
 * reads the same values back in exactly the order writeObject emits them, because the stream
 * carries no field names. Adding, removing or reordering a field therefore has to change both
 * methods in the same way.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.FileChooserConfig;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class FileChooserConfigCoder implements IStreamCoder<FileChooserConfig> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return FileChooserConfig.class.getName();
    }


    public void writeObject(IObjectOutputStream stream, FileChooserConfig object) throws IOException {
        stream.writeObject(object.getFileFilterConfigs());
        stream.writeObject(object.getSelectedFile());
        stream.writeObject(object.getCurrentDirectory());
        stream.writeObject(object.getDialogTitle());
        stream.writeObject(object.getApproveButtonToolTipText());

        // Written as a char between object-valued fields, so the reader must call readChar at
        // exactly this point.
        stream.writeChar(object.getApproveButtonMnemonic());
        stream.writeObject(object.getApproveButtonText());
        stream.writeBoolean(object.isFileHidingEnabled());
        // File selection mode and dialog type are two ints in this order; swapping them on one
        // side would silently exchange the values.
        stream.writeInt(object.getFileSelectionMode());
        stream.writeInt(object.getDialogType());
        stream.writeBoolean(object.isAcceptAllFileFilterUsed());
        stream.writeBoolean(object.isMultiSelectionEnabled());
        stream.writeBoolean(object.getControlButtonsAreShown());
    }


    public FileChooserConfig readObject(IObjectInputStream stream) throws IOException {
        final FileChooserConfig result = new FileChooserConfig();
        // The first object must be a FileFilterConfig array; another type gives
        // ClassCastException, and a null makes the loop below throw NullPointerException.
        final FileChooserConfig.FileFilterConfig[] fileFilterConfigs = (FileChooserConfig.FileFilterConfig[]) stream
              .readObject();
        // Filters are added one at a time through addFileFilterConfig, in array order.
        for (FileChooserConfig.FileFilterConfig config : fileFilterConfigs) {
            result.addFileFilterConfig(config);
        }

        // Casting null to String succeeds, so a null string written by writeObject comes back as
        // null.
        result.setSelectedFile((String) stream.readObject());
        result.setCurrentDirectory((String) stream.readObject());
        result.setDialogTitle((String) stream.readObject());
        result.setApproveButtonToolTipText((String) stream.readObject());

        result.setApproveButtonMnemonic(stream.readChar());
        result.setApproveButtonText((String) stream.readObject());
        result.setFileHidingEnabled(stream.readBoolean());
        result.setFileSelectionMode(stream.readInt());
        result.setDialogType(stream.readInt());
        result.setAcceptAllFileFilterUsed(stream.readBoolean());
        result.setMultiSelectionEnabled(stream.readBoolean());
        result.setControlButtonsAreShown(stream.readBoolean());
        return result;
    }
}
