/*
 * Static facade over the current ULCSession. Most methods call ULCSession.currentSession() each
 * time and forward to the session, to its client info, or to its model adapters, so they depend on
 * a current session being available. The calls fall into three groups. The first covers client
 * actions such as beeping, showing documents, sending messages and file transfers. The second
 * queries client details such as locale, screen size, fonts, colours and system properties, and
 * setLocale also changes the locale. The third sets and reads event delivery and model update
 * modes as per-category values on ULCProxy objects, with the category and permission names taken
 * from the lookupStrings table declared at the end.
 */
package com.solvozo.base.application;

import com.valnevo.common.StringUtilities;
import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.tabletree.ITableTreeModel;
import com.solvozo.base.application.tree.ITreeModel;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.IFileChooseHandler;
import com.solvozo.base.application.util.IFileLoadHandler;
import com.solvozo.base.application.util.IFileStoreHandler;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.application.util.SystemColor;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.FileChooserConfig;
import com.solvozo.base.shared.UlcEventCategories;

import java.util.Iterator;
import java.util.Locale;
import java.util.PropertyPermission;
import java.util.TimeZone;

public class ClientContext {

	/**
	 * The three mode values are 0 to 2. None of the setters here check that an incoming mode is
	 * one of them.
	 */
	public static final int SYNCHRONOUS_MODE = 0;
	public static final int ASYNCHRONOUS_MODE = 1;
	public static final int DEFERRED_MODE = 2;

	/**
	 * These types reuse the integers 0 to 5, which overlap the mode values above, so an int alone
	 * does not show which group it belongs to.
	 */
	public static final int UNDEFINED = 0;
	public static final int APPLET = 1;
	public static final int JNLP = 2;
	public static final int STANDALONE = 3;
	public static final int DEVELOPMENT = 4;
	public static final int LOCAL = 5;

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private ClientContext() {
	}

	// XORs each character with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Each position i takes the key for i % 5, so positions 0 and 5 share a key. Working
			// on a fresh char array leaves the argument unchanged, and XOR with the same key is
			// its own inverse.
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 97;
				break;
			case 2:
				key = 109;
				break;
			case 3:
				key = 67;
				break;
			default:
				key = 29;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern makes equal results share one String instance.
		return new String(chars).intern();
	}

	public static void beep() {
		ULCSession.currentSession().beep();
	}

	public static void showDocument(String url) {
		ULCSession.currentSession().showDocument(url);
	}

	public static void showDocument(String url, String target) {
		ULCSession.currentSession().showDocument(url, target);
	}

	public static void sendMessage(String message) {
		ULCSession.currentSession().sendMessage(message);
	}

	public static void chooseFile(IFileChooseHandler handler, FileChooserConfig config, ULCComponent component) {
		ULCSession.currentSession().chooseFile(handler, config, component);
	}

	public static void storeFile(IFileStoreHandler handler, FileChooserConfig config, ULCComponent component) throws Exception {
		// When no size is given, Long.MAX_VALUE, the largest long, is passed as the size. The
		// other size-less overloads do the same.
		ULCSession.currentSession().storeFile(handler, config, component, Long.MAX_VALUE);
	}

	public static void storeFile(IFileStoreHandler handler, FileChooserConfig config, ULCComponent component, long size) throws Exception {
		ULCSession.currentSession().storeFile(handler, config, component, size);
	}

	public static void storeFile(IFileStoreHandler handler, String fileName) throws Exception {
		ULCSession.currentSession().storeFile(handler, fileName, Long.MAX_VALUE);
	}

	public static void storeFile(IFileStoreHandler handler, String fileName, long size) throws Exception {
		ULCSession.currentSession().storeFile(handler, fileName, size);
	}

	public static void loadFile(IFileLoadHandler handler, FileChooserConfig config, ULCComponent component) {
		// Delegates to the four-argument overload, so both loadFile paths end in the same session
		// call.
		loadFile(handler, config, component, Long.MAX_VALUE);
	}

	public static void loadFile(IFileLoadHandler handler, FileChooserConfig config, ULCComponent component, long size) {
		ULCSession.currentSession().loadFile(handler, config, component, size);
	}

	public static void loadFile(IFileLoadHandler handler, String fileName) {
		loadFile(handler, fileName, Long.MAX_VALUE);
	}

	public static void loadFile(IFileLoadHandler handler, String fileName, long size) {
		ULCSession.currentSession().loadFile(handler, fileName, size);
	}

	public static String[] getUserParameterNames() {
		// toArray fills a String array with the parameter names. If any key is not a String, the
		// call fails with ArrayStoreException.
		return ULCSession.currentSession().getUserParameters().keySet().toArray(StringUtilities.EMPTY_STRING_ARRAY);
	}

	public static String getUserParameter(String name) {
		return ULCSession.currentSession().getUserParameters().getProperty(name);
	}

	public static String[] getAvailableFontFamilyNames() {
		return ULCSession.currentSession().getClientInfo().getAvailableFontFamilyNames();
	}

	public static Locale getLocale() {
		return ULCSession.currentSession().getClientInfo().getLocale();
	}

	public static void setLocale(Locale locale) {
		// The permission check runs only when lookupStrings[3] is non-empty. It uses that entry as
		// the property name and lookupStrings[2] as the actions.
		if (lookupStrings[3].length() > 0) {
			ULCSession.currentSession().getClientInfo().checkPermission(new PropertyPermission(lookupStrings[3], lookupStrings[2]));
		}
		// Runs only after the check, so a throw from checkPermission leaves both locales
		// unchanged. Both are then set to the same value, the client info first and the session's
		// client locale second.
		ULCSession.currentSession().getClientInfo().setLocale(locale);
		ULCSession.currentSession().setClientLocale(locale);
	}

	public static TimeZone getTimeZone() {
		return ULCSession.currentSession().getClientInfo().getTimeZone();
	}

	public static int getScreenHeight() {
		return ULCSession.currentSession().getClientInfo().getScreenHeight();
	}
	
    public static int getScreenResolution() {
      return ULCSession.currentSession().getClientInfo().getScreenResolution();
    }

	public static int getMenuShortcutKeyMask() {
		return ULCSession.currentSession().getClientInfo().getMenuShortcutKeyMask();
	}

	public static int getScreenWidth() {
		return ULCSession.currentSession().getClientInfo().getScreenWidth();
	}

	public static String[] getSystemPropertyNames() {
		// Passing new String[0] means the result is a newly sized array, and an empty property set
		// yields a zero-length array.
		return ULCSession.currentSession().getClientInfo().getSystemProperties().keySet().toArray(new String[0]);
	}

	public static String getSystemProperty(String name) {
		return ULCSession.currentSession().getClientInfo().getSystemProperties().getProperty(name);
	}

	public static String getAddress() {
		return ULCSession.currentSession().getClientInfo().getAddress();
	}

	public static String getHost() {
		return ULCSession.currentSession().getClientInfo().getHost();
	}

	public static String getLookAndFeelName() {
		return ULCSession.currentSession().getClientInfo().getLookAndFeelName();
	}

	public static boolean getLookAndFeelSupportsWindowDecorations() {
		return ULCSession.currentSession().getClientInfo().getLookAndFeelSupportsWindowDecorations();
	}

	/**
	 * Converts the numeric category to its name with UlcEventCategories, then makes the same proxy
	 * call as the String overload.
	 */
	@Deprecated
	public static void setEventDeliveryMode(ULCProxy proxy, int eventCategory, int deliveryMode) {
		String eventCategoryName = UlcEventCategories.getEventCategoryName(eventCategory);
		proxy.setEventDeliveryMode(eventCategoryName, deliveryMode);
	}

	public static void setEventDeliveryMode(ULCProxy proxy, String eventCategory, int deliveryMode) {
		proxy.setEventDeliveryMode(eventCategory, deliveryMode);
	}

	public static void setKeyboardActionDeliveryMode(ULCComponent comp, int deliveryMode) {
		// Keyboard actions use the category named by lookupStrings[1].
		// getKeyboardActionDeliveryMode reads the same entry, so the two stay paired.
		setEventDeliveryMode(comp, lookupStrings[1], deliveryMode);
	}

	public static void setModelUpdateMode(ITreeModel treeModel, int updateMode) {
		// The adapter the provider returns for the model is cast to ULCProxy, and an adapter that
		// is not a ULCProxy fails with ClassCastException. Every model update mode, for each model
		// kind, uses the category lookupStrings[0].
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(ITreeModel.class, treeModel);
		proxy.setEventDeliveryMode(lookupStrings[0], updateMode);
	}

	public static void setModelUpdateMode(ITableTreeModel tableTreeModel, int updateMode) {
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider()
				.getModelAdapter(ITableTreeModel.class, tableTreeModel);
		proxy.setEventDeliveryMode(lookupStrings[0], updateMode);
	}

	public static void setModelUpdateMode(ITableModel tableModel, int updateMode) {
		// A table model can have several adapters, so the mode is set on each one the session
		// returns. With no adapters, nothing changes.
		Iterator iterator = ULCSession.currentSession().getModelAdapters(tableModel).iterator();
		while (iterator.hasNext()) {
			ULCProxy proxy = (ULCProxy) iterator.next();
			proxy.setEventDeliveryMode(lookupStrings[0], updateMode);
		}
	}

	public static void setModelUpdateMode(IComboBoxModel comboBoxModel, int updateMode) {
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider()
				.getModelAdapter(IComboBoxModel.class, comboBoxModel);
		proxy.setEventDeliveryMode(lookupStrings[0], updateMode);
	}

	public static void setModelUpdateMode(IListModel listModel, int updateMode) {
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(IListModel.class, listModel);
		proxy.setEventDeliveryMode(lookupStrings[0], updateMode);
	}

	public static void setFileTransferMode(int fileTransferMode) {
		// Stored on the session rather than on a proxy, so it applies session-wide;
		// getFileTransferMode reads it back.
		ULCSession.currentSession().setFileTransferMode(fileTransferMode);
	}

	public static int getEventDeliveryMode(ULCProxy proxy, String eventCategory) {
		return proxy.getEventDeliveryMode(eventCategory);
	}

	public static int getKeyboardActionDeliveryMode(ULCComponent comp) {
		return getEventDeliveryMode(comp, lookupStrings[1]);
	}

	public static int getModelUpdateMode(ITreeModel treeModel) {
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(ITreeModel.class, treeModel);
		return proxy.getEventDeliveryMode(lookupStrings[0]);
	}

	public static int getModelUpdateMode(ITableTreeModel tableTreeModel) {
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider()
				.getModelAdapter(ITableTreeModel.class, tableTreeModel);
		return proxy.getEventDeliveryMode(lookupStrings[0]);
	}

	public static int getModelUpdateMode(IComboBoxModel comboBoxModel) {
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider()
				.getModelAdapter(IComboBoxModel.class, comboBoxModel);
		return proxy.getEventDeliveryMode(lookupStrings[0]);
	}

	public static int getModelUpdateMode(IListModel listModel) {
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(IListModel.class, listModel);
		return proxy.getEventDeliveryMode(lookupStrings[0]);
	}

	public static int getModelUpdateMode(ITableModel tableModel) {
		// Reads from the single adapter the provider returns for ITableModel, not from the adapter
		// list that the setter walks.
		ULCProxy proxy = (ULCProxy) ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(ITableModel.class, tableModel);
		return proxy.getEventDeliveryMode(lookupStrings[0]);
	}

	public static int getFileTransferMode() {
		return ULCSession.currentSession().getFileTransferMode();
	}

	public static Font getFont(String key) {
		// Each key-based lookup below is forwarded to the client info, and no default is applied
		// here.
		return ULCSession.currentSession().getClientInfo().getFont(key);
	}

	public static Color getColor(String key) {
		return ULCSession.currentSession().getClientInfo().getColor(key);
	}

	public static Insets getInsets(String key) {
		return ULCSession.currentSession().getClientInfo().getInsets(key);
	}

	public static int getInt(String key) {
		return ULCSession.currentSession().getClientInfo().getInt(key);
	}

	public static char getChar(String key) {
		return ULCSession.currentSession().getClientInfo().getChar(key);
	}

	public static boolean getBoolean(String key) {
		return ULCSession.currentSession().getClientInfo().getBoolean(key);
	}

	public static String getString(String key) {
		return ULCSession.currentSession().getClientInfo().getString(key);
	}

	public static SystemColor getSystemColor(String key) {
		// Resolved by SystemColor.getInstance alone, without touching the current session.
		return SystemColor.getInstance(key);
	}

	public static ULCAbstractBorder getBorder(String key) {
		return ULCSession.currentSession().getClientInfo().getBorder(key);
	}

	public static boolean getOpaque(String key) {
		return ULCSession.currentSession().getClientInfo().getOpaque(key);
	}

	public static int getClientEnvironmentType() {
		return ULCSession.currentSession().getClientInfo().getClientEnvironmentType();
	}
	
	/**
	 * Names built once by decode during class initialization. Entry 0 is the category for model
	 * update modes, entry 1 the category for keyboard actions, and entries 2 and 3 the actions and
	 * name for the PropertyPermission in setLocale. Although the field is declared last, it is set
	 * before any static method can read it. Reordering the entries changes which method uses which
	 * name.
	 */
	private final static String[] lookupStrings = {
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};
}
