/*
 * Holds one snapshot of a client's environment for server-side code to query: locale, time zone,
 * screen metrics, network host, look-and-feel data, system properties and several maps of UI
 * defaults keyed by name. Each map setter replaces a whole group at once by clearing its map and
 * refilling it from the argument. The color, font and insets setters pass values through
 * findOrAdd, so equal values end up sharing one instance. Keyed lookups return null for an unknown
 * key, and the primitive getters return 0, '\0' or false instead. checkPermission denies any
 * permission listed through setMissingPermissions.
 */
package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.internal.CollectionUtilities;
import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.Insets;

import java.io.Serializable;
import java.security.AccessControlException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

public class ClientInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String[] fontFamilyNames = new String[0];
	private Locale locale = null;
	private TimeZone timeZone = null;
	/**
	 * Stays null until setScreenSize runs; until then the width and height getters report -1.
	 */
	private Dimension screenSize = null;
	/**
	 * This field and menuShortcutKeyMask start at -1, marking a value whose setter has not run
	 * yet.
	 */
	private int screenResolution = -1;
	private int menuShortcutKeyMask = -1;
	private String address = null;
	private String host = null;
	private String lookAndFeelName = null;
	private boolean lookAndFeelSupportsWindowDecorations = false;
	/**
	 * The constructor creates this map and each map below, and the setters only change their
	 * contents, so a reference returned by getSystemColors or getMissingPermissions keeps seeing
	 * later updates.
	 */
	private Map<String, Color> systemColors;
	private Properties systemProperties = new Properties();
	private int clientEnvironmentType;
	private Map<String, Color> colorUIDefaults;
	private Map<String, Font> fontUIDefaults;
	private Map<String, Insets> insetsUIDefaults;
	private Map<String, Integer> integerUIDefaults;
	private Map<String, Character> characterUIDefaults;
	private Map<String, Boolean> booleanUIDefaults;
	private Map<String, String> stringUIDefaults;
	private Map<String, ULCAbstractBorder> borderUIDefaults;
	private Map<String, Boolean> opaqueUIDefaults;
	/**
	 * Holds the string forms of Permission objects, which checkPermission compares by exact text.
	 */
	private Set<String> missingPermissions;
    private String userAgent;

	/**
	 * Index 0 prefixes the exception text in checkPermission, index 1 goes to the assertion in
	 * setSystemProperties and index 2 to the assertion in setSystemColors.
	 */
	private static final String[] MESSAGES = {
		decode(""),
		decode(""),
		decode("")
	};

	/* XOR-decodes an obfuscated message string */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int[] key = {3, 91, 79, 21, 41};
		for (int index = 0; index < chars.length; index++) {
			// The key index wraps with index % 5, so its five entries repeat along strings longer
			// than five characters; the result is interned before it is returned.
			chars[index] = (char) (chars[index] ^ key[index % 5]);
		}
		return new String(chars).intern();
	}

    public ClientInfo() {
		super();
		colorUIDefaults = new HashMap<String, Color>();
		systemColors = new HashMap<String, Color>();
		fontUIDefaults = new HashMap<String, Font>();
		insetsUIDefaults = new HashMap<String, Insets>();
		integerUIDefaults = new HashMap<String, Integer>();
		characterUIDefaults = new HashMap<String, Character>();
		booleanUIDefaults = new HashMap<String, Boolean>();
		stringUIDefaults = new HashMap<String, String>();
		borderUIDefaults = new HashMap<String, ULCAbstractBorder>();
		opaqueUIDefaults = new HashMap<String, Boolean>();
		missingPermissions = new HashSet<String>();
	}

	public String[] getAvailableFontFamilyNames() {
		return fontFamilyNames;
	}

	public void setAvailableFontFamilyNames(String[] fontFamilies) {
		fontFamilyNames = fontFamilies;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public int getScreenHeight() {
		// Reports -1 instead of throwing when no size has been set.
		return screenSize == null ? -1 : screenSize.getHeight();
	}

	public int getScreenWidth() {
		return screenSize == null ? -1 : screenSize.getWidth();
	}

	public void setScreenSize(Dimension screenSize) {
		this.screenSize = screenSize;
	}
	
	public int getScreenResolution() {
		return screenResolution;
	}

	public void setScreenResolution(int screenResolution) {
		this.screenResolution = screenResolution;
	}

	public Properties getSystemProperties() {
		return systemProperties;
	}

	public void setSystemProperties(Properties systemProperties) {
		// The null check runs before anything is stored, and the field then holds the object
		// returned by CollectionUtilities.shallowCopy rather than the argument itself.
		AssertUtilities.assertNotNull(systemProperties, MESSAGES[1]);
		this.systemProperties = CollectionUtilities.shallowCopy(systemProperties);
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getLookAndFeelName() {
		return lookAndFeelName;
	}

	public void setLookAndFeelName(String lookAndFeelName) {
		this.lookAndFeelName = lookAndFeelName;
	}

	public boolean getLookAndFeelSupportsWindowDecorations() {
		return lookAndFeelSupportsWindowDecorations;
	}

	public void setLookAndFeelSupportsWindowDecorations(boolean lookAndFeelSupportsWindowDecorations) {
		this.lookAndFeelSupportsWindowDecorations = lookAndFeelSupportsWindowDecorations;
	}

	public int getClientEnvironmentType() {
		return clientEnvironmentType;
	}

	public void setClientEnvironmentType(int clientEnvironmentType) {
		this.clientEnvironmentType = clientEnvironmentType;
	}
	
	public Color getColor(String name) {
		return colorUIDefaults.get(name);
	}

	public void setColorUIDefaults(Map<String, Color> colorDefaults) {
		// Clearing first drops keys that are absent from the new map. The list starts empty on
		// every call, so sharing applies only within one call. For example, if keys a and b map to
		// two equal Color objects, both end up holding whichever object keySet returns first.
		colorUIDefaults.clear();
		List<Color> colors = new ArrayList<Color>();
		for (String key : colorDefaults.keySet()) {
			colorUIDefaults.put(key, findOrAdd(colors, colorDefaults.get(key)));
		}
	}

	public Font getFont(String name) {
		return fontUIDefaults.get(name);
	}

	public void setFontUIDefaults(Map<String, Font> fontDefaults) {
		fontUIDefaults.clear();
		List<Font> fonts = new ArrayList<Font>();
		for (String key : fontDefaults.keySet()) {
			fontUIDefaults.put(key, findOrAdd(fonts, fontDefaults.get(key)));
		}
	}

	public Insets getInsets(String name) {
		return insetsUIDefaults.get(name);
	}

	public void setInsetsUIDefaults(Map<String, Insets> insetsDefaults) {
		insetsUIDefaults.clear();
		List<Insets> allInsets = new ArrayList<Insets>();
		for (String key : insetsDefaults.keySet()) {
			insetsUIDefaults.put(key, findOrAdd(allInsets, insetsDefaults.get(key)));
		}
	}

	public int getInt(String name) {
		Integer value = integerUIDefaults.get(name);
		// Unboxes the value, using 0 for an unknown key so that callers never unbox a null.
		return value == null ? 0 : value;
	}

	public void setIntegerUIDefaults(Map<String, Integer> integerDefaults) {
		integerUIDefaults.clear();
		for (String key : integerDefaults.keySet()) {
			integerUIDefaults.put(key, integerDefaults.get(key));
		}
	}

	public char getChar(String name) {
		Character value = characterUIDefaults.get(name);
		// An unknown key yields the char value 0.
		return value == null ? 0 : value;
	}

	public void setCharacterUIDefaults(Map<String, Character> characterDefaults) {
		characterUIDefaults.clear();
		for (String key : characterDefaults.keySet()) {
			characterUIDefaults.put(key, characterDefaults.get(key));
		}
	}

	public boolean getBoolean(String name) {
		Boolean value = booleanUIDefaults.get(name);
		// An unknown key reads as false, the same as an explicit false entry.
		return value == null ? false : value;
	}

	public void setBooleanUIDefaults(Map<String, Boolean> booleanDefaults) {
		booleanUIDefaults.clear();
		for (String key : booleanDefaults.keySet()) {
			booleanUIDefaults.put(key, booleanDefaults.get(key));
		}
	}

	public String getString(String name) {
		return stringUIDefaults.get(name);
	}

	public void setStringUIDefaults(Map<String, String> stringDefaults) {
		stringUIDefaults.clear();
		for (String key : stringDefaults.keySet()) {
			stringUIDefaults.put(key, stringDefaults.get(key));
		}
	}

	public Map<String, Color> getSystemColors() {
		return systemColors;
	}

	public void setSystemColors(Map<String, Color> systemColors) {
		AssertUtilities.assertNotNull(systemColors, MESSAGES[2]);
		// Refills the existing map instead of swapping the reference, so a map obtained earlier
		// from getSystemColors stays current.
		this.systemColors.clear();
		for (final Map.Entry<String, Color> entry : systemColors.entrySet()) {
			this.systemColors.put(entry.getKey(), entry.getValue());
		}
	}

	public ULCAbstractBorder getBorder(String name) {
		return borderUIDefaults.get(name);
	}

	public void setBorderUIDefaults(Map<String, String> borderDefaults) {
		borderUIDefaults.clear();
		for (String key : borderDefaults.keySet()) {
			// Each key becomes a new ULCResourceBorder built from that key.
			borderUIDefaults.put(key, new ULCResourceBorder(key));
		}
	}

	public boolean getOpaque(String name) {
		Boolean value = opaqueUIDefaults.get(name);
		return value == null ? false : value;
	}

	public void setOpaqueUIDefaults(Map<String, Boolean> opaqueDefaults) {
		opaqueUIDefaults.clear();
		for (String key : opaqueDefaults.keySet()) {
			opaqueUIDefaults.put(key, opaqueDefaults.get(key));
		}
	}

	public void setMissingPermissions(Set<String> missingPermissions) {
		// Clearing happens before addAll, so the old entries are gone even if adding the new ones
		// fails.
		this.missingPermissions.clear();
		this.missingPermissions.addAll(missingPermissions);
	}

	public Set<String> getMissingPermissions() {
		return missingPermissions;
	}

	public void checkPermission(Permission permission) {
		// An unlisted permission returns normally. For example, a stored entry matches only when
		// permission.toString() produces exactly the same text, so a permission with different
		// actions or a different name passes.
		if (missingPermissions.contains(permission.toString())) {
			throw new AccessControlException(MESSAGES[0] + permission);
		}
	}
	
	private static <T> T findOrAdd(List<T> list, T obj) {
		// List.indexOf searches linearly using equals, so each call costs time proportional to the
		// list size and returns the first equal element. An unseen value is appended and returned
		// unchanged, and a seen value returns the stored instance in place of the argument.
		int index = list.indexOf(obj);
		if (index == -1) {
			list.add(obj);
			return obj;
		} else {
			return list.get(index);
		}
	}

	public void setMenuShortcutKeyMask(int menuShortcutKeyMask) {
		// Stored as given with no range check.
		this.menuShortcutKeyMask  = menuShortcutKeyMask;
		
	}
	public int getMenuShortcutKeyMask() {
		return menuShortcutKeyMask;
	}

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
