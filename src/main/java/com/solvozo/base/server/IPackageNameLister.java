/*
 * Declares how a source URL maps to the package names beneath it.
 */
package com.solvozo.base.server;

import java.net.URL;
import java.util.List;

public interface IPackageNameLister {

	List<String> listPackageNames(URL srcUrl);

}
