package com.solvozo.base.application.dnd;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Transferable contains arbitrary data during a drag and drop operation.
 *
 * @see TransferHandler
 */

public class Transferable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<DataFlavor, Object> transferData = new HashMap<DataFlavor, Object>(2);

    /**
     * Adds the specified transferData with the specified flavor.
     *
     * @param flavor flavor to add data for
     * @param data associated data
     */
    public void addTransferData(DataFlavor flavor, final Object data)
    {
        transferData.put(flavor, data);
    }

    /**
     * Gets the data for the specified flavor.
     *
     * @param flavor flavor to search for
     * @return data or null
     */
    public Object getTransferData(DataFlavor flavor)
    {
        if (TransferHandler.checkCounter != 0)
        {
            return this;
        }
        if (this.isDataFlavorSupported(flavor))
        {
            return transferData.get(flavor);
        }
        return null;
    }

    /**
     * Gets all data flavors.
     *
     * @return Array of all data flavors
     */
    public DataFlavor[] getTransferDataFlavors()
    {
        Set<DataFlavor> keys = transferData.keySet();
        return keys.toArray(new DataFlavor [keys.size()]);
    }

    /**
     * Test if the specified data flavor is supported.
     *
     * @param flavor flavor to test
     * @return true iff we support the flavor
     */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return transferData.containsKey(flavor);
    }
}
