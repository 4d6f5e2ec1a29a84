package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.logging.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Utility class that lists package names with the help of an
 * {@link IPackageNameLister}.
 */
public final class PackageUtilities
{
	private static final String[] encodedStrings = { 
		decodeToString(toXorChars("")), 
		decodeToString(toXorChars("")),
		decodeToString(toXorChars("")), 
		decodeToString(toXorChars("")), 
		decodeToString(toXorChars("")), 
		decodeToString(toXorChars("")), 
		decodeToString(toXorChars("")), 
		decodeToString(toXorChars("")), 
		decodeToString(toXorChars("")) };

	private static final String[] expectedPackageNames = {
		decodeToString(toXorChars("")),
		decodeToString(toXorChars("")),
		decodeToString(toXorChars(""))
	};

	private static final Logger logger = Logger.getLogger(PackageUtilities.class);

	private static IPackageNameLister packageNameLister = new DefaultPackageNameLister();
	
	private PackageUtilities() {
		// utility class, no instances
	}

	public static IPackageNameLister getPackageNameLister() {
		return packageNameLister;
	}

	public static void setPackageNameLister(final IPackageNameLister packageNameLister) {
		AssertUtilities.assertNotNull(packageNameLister, encodedStrings[5]);
		PackageUtilities.packageNameLister = packageNameLister;
	}


	private static void checkPackageNameLister(IPackageNameLister packageNameLister) {
		assert (packageNameLister != null) : encodedStrings[3];
		if (logger.isFineEnabled()) {
			logger.fine(String.format(encodedStrings[4], IPackageNameLister.class.getSimpleName(),
				packageNameLister.getClass().getName()));
		}

		Set<String> collectedPackageNames = collectPackageNames(findPackageResources(encodedStrings[1]), packageNameLister, encodedStrings[0]);
		final List<String> missingPackages = new ArrayList<String>(Arrays.asList(expectedPackageNames));
		missingPackages.removeAll(collectedPackageNames);
		if (missingPackages.size() > 0) {
			throw new IllegalArgumentException(String.format(encodedStrings[2],
				IPackageNameLister.class.getSimpleName(), packageNameLister.getClass().getName()));
		}
	}

	private static List<URL> findPackageResources(final String propertiesFile) {
		return Collections.list(ClassUtilities.getResources(propertiesFile, ClassUtilities
			.getDefaultClassLoader(), PackageUtilities.class));
	}

	public static final Set<String> listPackageNames() {
		if (logger.isFineEnabled()) {
			logger.fine(String.format(encodedStrings[6], IPackageNameLister.class.getSimpleName(),
				getPackageNameLister().getClass().getName()));
		}
		List<URL> packageResources = findPackageResources(encodedStrings[8]);
		return collectPackageNames(packageResources, getPackageNameLister(), encodedStrings[7]);
	}

	// Names that do not start with the prefix get it prepended.
	private static Set<String> collectPackageNames(final List<URL> packageResources, final IPackageNameLister packageNameLister,
		final String packageNamePrefix) {
		Set<String> packageNames = new TreeSet<String>();
		for (URL url : packageResources) {
			for (String packageName : packageNameLister.listPackageNames(url)) {
				if (packageName.startsWith(packageNamePrefix)) {
					packageNames.add(packageName);
				} else {
					packageNames.add(packageNamePrefix + packageName);
				}
			}
		}
		return packageNames;
	}

	private static char[] toXorChars(String source) {
		char[] chars = source.toCharArray();
		if(chars.length == 1) {
		    chars[0] = (char) (chars[0] ^ 'm');
		}
		return chars;
	}

	// Decodes the obfuscated string constants with a repeating five character key.
	private static String decodeToString(char[] encoded) {
	    for (int i = 0, count = encoded.length; i < count; i++) {
	        encoded[i] = (char) (encoded[i] ^ "[\u0003\u001E|m".charAt(i % 5));
	    }
		return new String(encoded).intern();
	}
}
