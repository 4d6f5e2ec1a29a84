package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.valnevo.common.UncheckedIOException;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Extracts the package names from a given <code>URL</code>.
 * <p>
 * For file URLs denoting a directory, the names of its subdirectories are returned. For JAR URLs, directory entries
 * directly beneath the denoted path are converted to package names by replacing slashes with dots.
 * </p>
 */
public class DefaultPackageNameLister implements IPackageNameLister {

	// encoded message and scheme strings, decoded on class initialization
	private static final String[] STRINGS = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("") };

	private static final Logger logger = Logger.getLogger(DefaultPackageNameLister.class);

	/**
	 * Retrieves names of packages contained in and beneath the given URL.
	 * 
	 * @param srcUrl not <code>null</code>
	 * @return a list of names, never <code>null</code>
	 * @throws UnsupportedOperationException if the protocol of the given URL is not supported
	 */
	@Override
	public List<String> listPackageNames(final URL srcUrl) {
		logger.log(Level.INFO, STRINGS[2], srcUrl);
		AssertUtilities.assertNotNull(srcUrl, STRINGS[1]);

		final List<String> ret = new ArrayList<String>();
		final String protocol = srcUrl.getProtocol();
		if (protocol.endsWith(FILE_SCHEME)) {
			final File file = toFile(srcUrl);
			if (!file.exists()) {
				logger.log(Level.INFO, String.format(STRINGS[8], file.getAbsolutePath()));
				return Collections.emptyList();
			}
			final List<File> dirs = listDirectories(file);
			if (logger.isFineEnabled()) {
				logger.log(Level.FINE, String.format(STRINGS[6], dirs, file.getAbsolutePath()));
			}
			for (File dir : dirs) {
				ret.add(dir.getName());
			}
		} else if (protocol.endsWith(JAR_SCHEME)) {
			ret.addAll(listJarPackageNames(openJarFile(srcUrl), srcUrl));
		} else {
			throw new UnsupportedOperationException(
					String.format(STRINGS[7], protocol,
							getConnectionClassName(srcUrl)));
		}

		logger.log(Level.INFO, STRINGS[3], ret);
		return ret;
	}

	/**
	 * Returns the name of the given srcUrl's connection class.
	 * 
	 * @param srcUrl a url
	 * @return The class name.
	 */
	private static String getConnectionClassName(final URL srcUrl) {
		try {
			return srcUrl.openConnection().getClass().getName();
		} catch (final IOException e) {
			return STRINGS[11];
		}
	}

	/**
	 * Lists directory entries within a given directory.
	 * 
	 * @param directory a directory, not <code>null</code>
	 * @return a list of files, never <code>null</code>
	 * @throws UncheckedIOException if the given <code>directory</code> does not denote an existing directory
	 */
	private static final List<File> listDirectories(final File directory) {
		final File[] fileArray = directory.listFiles(new FileFilter() {
			@Override
			public boolean accept(final File pathname) {
				return pathname.isDirectory();
			}
		});
		if (fileArray == null) {
			// defensive...
			throw new UncheckedIOException(String.format(STRINGS[13], directory
					.getAbsolutePath()));
		}
		return Arrays.asList(fileArray);
	}

	/**
	 * Lists entries within the given <code>jarFile</code> that reside underneath <code>srcUrl</code>.
	 * 
	 * @param jarFile a JAR file, not <code>null</code>
	 * @param srcUrl a URL, not <code>null</code>
	 * @return A list of package names, never <code>null</code>
	 */
	private static final List<String> listJarPackageNames(final JarFile jarFile, final URL srcUrl) {
		final List<String> ret = new ArrayList<String>();

		final String urlPath = srcUrl.getPath();
		final String srcDirJarInternal = urlPath.substring(urlPath.lastIndexOf('!') + 1) + "";
		// `normalization'
		final String srcDir = stripLeadingSlash(srcDirJarInternal);

		final Enumeration<JarEntry> enumeration = jarFile.entries();
		if (logger.isFineEnabled()) {
			logger.log(Level.FINE, String.format(STRINGS[0], getEntryNames(Collections.list(jarFile.entries())),
					jarFile.getName()));
		}

		while (enumeration.hasMoreElements()) {
			final JarEntry jarEntry = enumeration.nextElement();

			final String jarEntryName = stripLeadingSlash(jarEntry.getName());

			if (jarEntryName.startsWith(srcDir)) {
				if (!jarEntry.isDirectory()) {
					continue;
				}
				if (jarEntryName.equals(srcDir)) {
					continue;
				}
				final String fragment = jarEntryName.substring(srcDir.length(), jarEntryName.length() - 1);
				if (fragment.indexOf('/') < 0) {
					ret.add(jarEntryName.substring(0, jarEntryName.length() - 1).replace('/', '.'));
				}
			}
		}
		return ret;
	}

	/**
	 * Extracts names from the given entries.
	 * 
	 * @param entryList a list of entries, not <code>null</code>
	 * @return a list of names, never <code>null</code>
	 */
	private static List<String> getEntryNames(final List<JarEntry> entryList) {
		final List<String> ret = new ArrayList<String>();
		for (JarEntry entry : entryList) {
			ret.add(entry.getName());
		}
		return ret;
	}

	/**
	 * Removes the first character of the given string if it starts with the expected prefix.
	 * 
	 * @param s not <code>null</code>
	 * @return a string, never <code>null</code>
	 */
	private static String stripLeadingSlash(/* @NotNull */String s) {
		assert s != null : STRINGS[12];
		if (s.startsWith("")) {
			return s.substring(1);
		}
		return s;
	}

	/**
	 * Opens a JAR file denoted by the given <code>srcUrl</code>.
	 * 
	 * @param srcUrl an URL denoting a JAR file, not <code>null</code>
	 * @return a JarFile object, never <code>null</code>
	 */
	private static final JarFile openJarFile(final URL srcUrl) {
		assert srcUrl != null : STRINGS[10];
		assert JAR_SCHEME.equals(srcUrl.getProtocol()) : STRINGS[9];

		try {
			final JarURLConnection connection = (JarURLConnection) srcUrl.openConnection();
			connection.setUseCaches(false);
			connection.setDefaultUseCaches(false);
			return connection.getJarFile();
		} catch (IOException e) {
			throw new CheckedExceptionTunnel(e);
		}
	}

	/**
	 * Creates a file denoting the same file as the given <code>url</code>.
	 * 
	 * @param url not <code>null</code>
	 * @return A file, never <code>null</code>.
	 */
	private static final File toFile(URL url) {
		assert url != null : STRINGS[10];
		assert FILE_SCHEME.equals(url.getProtocol()) : STRINGS[9];

		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new CheckedExceptionTunnel(e);
		}
	}

	/**
	 * Decodes an encoded string by XOR-ing its characters with a cyclic key.
	 * 
	 * @param encoded the encoded string, not <code>null</code>
	 * @return the decoded, interned string
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 122;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 20;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// scheme names

	private static final String JAR_SCHEME = STRINGS[4];
	private static final String FILE_SCHEME = STRINGS[5];
}
