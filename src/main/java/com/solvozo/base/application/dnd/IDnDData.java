package com.solvozo.base.application.dnd;

import java.io.Serializable;

/**
 * Base interface for DnD data.
 *
 */

public interface IDnDData extends Serializable
{
}
