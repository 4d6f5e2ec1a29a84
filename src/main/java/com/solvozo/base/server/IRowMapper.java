package com.solvozo.base.server;

import com.solvozo.base.application.tree.TreePath;

import java.io.Serializable;

/**
 * Allows to convert TreePath objects.
 */
public interface IRowMapper extends Serializable {

    int getRowForPath(final TreePath path);

}
