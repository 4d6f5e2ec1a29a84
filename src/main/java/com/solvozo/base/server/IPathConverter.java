/*
 * Converts a TreePath into an int array description, and converts such an array back into a
 * TreePath.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.tree.TreePath;

import java.io.Serializable;

/**
 * Allows to convert TreePath objects.
 */
public interface IPathConverter extends Serializable {

    int[] getDescriptionForPath(final TreePath path);

    TreePath getPathForDescription(int[] rowDescription);

}
