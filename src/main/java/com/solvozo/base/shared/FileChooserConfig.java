/*
 * Serializable set of settings for a file chooser dialog: the selected file and current directory
 * as strings, title, dialog type, approve-button text, mnemonic and tooltip, a list of file
 * filters and several display flags. Only setDialogType and setFileSelectionMode validate their
 * input; they throw IllegalArgumentException with the rejected number appended to a message. All
 * other setters store their value as given. Filters accumulate through addFileFilterConfig and are
 * read back as a fresh array. The numeric constants equal those of the matching
 * javax.swing.JFileChooser constants.
 */
package com.solvozo.base.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileChooserConfig
  implements Serializable
{
  /**
   * Selection-mode and dialog-type constants share the numbers 0 and 1, so an int alone does not
   * tell which kind it is; only the two validating setters tell them apart.
   */
  public static final int FILES_ONLY = 0;
  public static final int DIRECTORIES_ONLY = 1;
  public static final int FILES_AND_DIRECTORIES = 2;
  public static final int OPEN_DIALOG = 0;
  public static final int SAVE_DIALOG = 1;
  private String selectedFile;
  private String currentDirectory;
  private String dialogTitle;
  private int dialogType = OPEN_DIALOG;
  private String approveButtonToolTipText;
  /**
   * Holds the char zero value until setApproveButtonMnemonic is called.
   */
  private char approveButtonMnemonic;
  private String approveButtonText;
  /**
   * Starts empty and only grows; there is no way to remove or replace a filter.
   */
  private List<FileFilterConfig> fileFilterConfigs = new ArrayList<>();
  private boolean fileHidingEnabled = true;
  private int fileSelectionMode = FILES_ONLY;
  private boolean acceptAllFileFilterUsed = true;
  private boolean multiSelectionEnabled = false;

  private boolean controlButtonsAreShown = true;
  /**
   * Index 0 is used for a bad selection mode and index 1 for a bad dialog type.
   */
  private static final String[] MESSAGES = { decode(""), decode("") };

  public String getSelectedFile()
  {
    return this.selectedFile;
  }

  public void setSelectedFile(String selectedFile) {
    this.selectedFile = selectedFile;
  }

  public String getCurrentDirectory() {
    return this.currentDirectory;
  }

  public void setCurrentDirectory(String currentDirectory) {
    this.currentDirectory = currentDirectory;
  }

  public String getDialogTitle() {
    return this.dialogTitle;
  }

  public void setDialogTitle(String dialogTitle) {
    this.dialogTitle = dialogTitle;
  }

  public int getDialogType() {
    return this.dialogType;
  }

  public void setDialogType(int dialogType) {
    // Only 0 and 1 pass. For example, setDialogType(2) throws, and its message ends with "2"; the
    // stored type stays unchanged.
    if ((dialogType != OPEN_DIALOG) && (dialogType != SAVE_DIALOG)) {
      throw new IllegalArgumentException(MESSAGES[1] + dialogType);
    }
    this.dialogType = dialogType;
  }

  public String getApproveButtonToolTipText() {
    return this.approveButtonToolTipText;
  }

  public void setApproveButtonToolTipText(String approveButtonToolTipText) {
    this.approveButtonToolTipText = approveButtonToolTipText;
  }

  public char getApproveButtonMnemonic() {
    return this.approveButtonMnemonic;
  }

  public void setApproveButtonMnemonic(char approveButtonMnemonic) {
    this.approveButtonMnemonic = approveButtonMnemonic;
  }

  public String getApproveButtonText() {
    return this.approveButtonText;
  }

  public void setApproveButtonText(String approveButtonText) {
    this.approveButtonText = approveButtonText;
  }

  public boolean isFileHidingEnabled() {
    return this.fileHidingEnabled;
  }

  public void setFileHidingEnabled(boolean fileHidingEnabled) {
    this.fileHidingEnabled = fileHidingEnabled;
  }

  public int getFileSelectionMode() {
    return this.fileSelectionMode;
  }

  public void setFileSelectionMode(int fileSelectionMode) {
    // Accepts 0, 1 or 2; any other value leaves the field unchanged and throws.
    if ((fileSelectionMode == FILES_ONLY) || (fileSelectionMode == DIRECTORIES_ONLY) || (fileSelectionMode == FILES_AND_DIRECTORIES)) {
      this.fileSelectionMode = fileSelectionMode;
    }
    else
      throw new IllegalArgumentException(MESSAGES[0] + fileSelectionMode);
  }

  public FileFilterConfig[] getFileFilterConfigs()
  {
    // Passing a zero-length array makes toArray allocate one of the list's size. A config with no
    // filters gives an empty array, not null, and changing the returned array does not change the
    // list.
    return this.fileFilterConfigs.toArray(new FileFilterConfig[0]);
  }

  public void addFileFilterConfig(FileFilterConfig fileFilterConfig) {
    // Null entries and duplicates are stored as given.
    this.fileFilterConfigs.add(fileFilterConfig);
  }

  public boolean getControlButtonsAreShown() {
    return this.controlButtonsAreShown;
  }

  public void setControlButtonsAreShown(boolean controlButtonsAreShown) {
    this.controlButtonsAreShown = controlButtonsAreShown;
  }

  public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
    this.multiSelectionEnabled = multiSelectionEnabled;
  }

  public boolean isMultiSelectionEnabled() {
    return this.multiSelectionEnabled;
  }

  public boolean isAcceptAllFileFilterUsed() {
    return this.acceptAllFileFilterUsed;
  }

  public void setAcceptAllFileFilterUsed(boolean acceptAllFileFilterUsed) {
    this.acceptAllFileFilterUsed = acceptAllFileFilterUsed;
  }

  // XOR-decodes a stored message with a rotating five-value key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 40;
          break;
        case 1:
          key = 15;
          break;
        case 2:
          key = 92;
          break;
        case 3:
          key = 29;
          break;
        default:
          key = 46;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * One filter entry: a set of file extensions with a description. Both are stored without checks.
   */
  public static class FileFilterConfig
    implements Serializable
  {
    private String[] allowedExtensions;
    private String description;

    public FileFilterConfig(String[] allowedExtensions, String description)
    {
      // Keeps the caller's array reference, and getAllowedExtensions returns that same array, so
      // changes on either side show through.
      this.allowedExtensions = allowedExtensions;
      this.description = description;
    }

    public String[] getAllowedExtensions() {
      return this.allowedExtensions;
    }

    public String getDescription() {
      return this.description;
    }
  }
}
