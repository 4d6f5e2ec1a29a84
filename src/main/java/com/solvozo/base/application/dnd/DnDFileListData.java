package com.solvozo.base.application.dnd;

/**
 * Files dropped from an external application. 
 * 
 */
public class DnDFileListData extends DnDExternalData
{
	private static final long serialVersionUID = 1L;

	private final String[] fileNames;

    DnDFileListData(String textualRepresentation)
    {
        super(textualRepresentation.substring(1));
        fileNames = textualRepresentation.substring(1).split(textualRepresentation.substring(0, 1));
    }

    /**
     * Returns the file names of the dropped files.
     */
    public String[] getFileNames()
    {
        String[] result = new String[fileNames.length];
        System.arraycopy(fileNames, 0, result, 0, fileNames.length);
        return result;
    }
}
