package com.solvozo.base.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * Core {@link IContainerServices} implementation that supports the most
 * needed functionality. That is, it provides the type of server container
 * the application is run in, keeps a map of attributes and, as a general
 * mechanism, retrieves the name of the model adapter provider to be used.
 * </p>
 */
public abstract class AbstractContainerServices implements IContainerServices {

	private int containerType;
	private final Map<String, Object> attributes;
	private static final String[] STRINGS;

	static {
		STRINGS = new String[] { decode(""), decode("") };
	}

	@Deprecated
	public AbstractContainerServices() {
		this(0);
	}
	/**
	 * Constructs a new {@link AbstractContainerServices} instance for 
	 * the supplied <code>containerType</code>.
	 *
	 *@param containerType specifies the container the Application is running 
	 *               in
	 */
	public AbstractContainerServices(int containerType) {
		this.containerType = containerType;
		attributes = new HashMap<String, Object>();
		attributes.put(STRINGS[0], new ServerInfo());
	}
	
	@Override
    public Object getAttribute(String name) { 
        return attributes.get(name);
    }

	@Override
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

	@Override
    public void removeAttribute(String name) {
        attributes.remove(name);
    }


	@Override
	public int getServerContainerType() {
		return containerType;
	}

	/**
	 * Retrieves the name used to provide the model adapter provider to
	 * be used subsequently.
	 * 
	 * @return the name of the model adapter provider
	 */
	public String getModelAdapterProviderClassName() {
		ApplicationConfiguration config = ApplicationConfiguration.getInstance();
		if (config == null) {
			// no configuration available, fall back to the init parameter
			return getInitParameter(STRINGS[1]);
		}
        return config.getModelAdapterProviderClassName();
	}

	/**
	 * @return the names of the given properties
	 */
	protected static String[] toStringArray(Properties properties) {
		return properties.stringPropertyNames().toArray(new String[0]);
	}

	/**
	 * Restores a string that is stored XOR-masked.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 118;
				break;
			case 1:
				key = 120;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 10;
				break;
			default:
				key = 35;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
