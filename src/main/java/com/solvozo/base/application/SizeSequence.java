package com.solvozo.base.application;

import java.io.Serializable;

/**
 * Keeps (potentially) variable sizes of a sequence of items. The sizes are
 * stored as a tree of partial sums, so that the position of each item and the
 * index of the item at a given position can be looked up without summing up
 * all preceding sizes. Items can be added or removed and their sizes can be
 * modified.
 */
public class SizeSequence implements Serializable {

    private static final long serialVersionUID = 1L;

    private int[] segmentSums;

    public SizeSequence() {
        super();
        segmentSums = new int[0];
    }

    /**
     * Makes a size sequence of the specified size, filled with zeroes.
     */
    public SizeSequence(int size) {
        this();
        insertEntries(0, size, 0);
    }

    /**
     * Makes a size sequence of the specified size filled with the given size.
     */
    public SizeSequence(int size, int value) {
        this();
        insertEntries(0, size, value);
    }

    /**
     * Makes a size sequence initialized with the given size table.
     */
    public SizeSequence(int[] table) {
        this();
        setSizes(table);
    }

    /**
     * Builds internal tree structure.
     * 
     * @param table
     *            containing size the items.
     */
    public void setSizes(int[] table) {
        if (segmentSums.length != table.length) {
            segmentSums = new int[table.length];
        }

        buildTree(0, segmentSums.length, table);
    }

    private int buildTree(int from, int to, int[] table) {
        if (to <= from) {
            return 0;
        }

        // each node holds its own size plus the sizes of its left subtree
        int middle = (from + to) / 2;
        segmentSums[middle] = table[middle] + buildTree(from, middle, table);
        return segmentSums[middle] + buildTree(middle + 1, to, table);
    }

    /**
     * Returns the size table.
     * 
     * @return an integer array containing the size values.
     */
    public int[] getSizes() {
        int[] table = new int[segmentSums.length];
        collectSizes(0, table.length, table);
        return table;
    }

    private int collectSizes(int from, int to, int[] result) {
        if (to <= from) {
            return 0;
        }
        int middle = (from + to) / 2;
        result[middle] = segmentSums[middle] - collectSizes(from, middle, result);
        return segmentSums[middle] + collectSizes(middle + 1, to, result);
    }

    /**
     * Returns the cumulative sum of all size values till, but not including
     * this index.
     * 
     * @param index
     *            item.
     * @return the cumulative sum of all sizes till this index.
     */
    public int getPosition(int index) {
        return sumPrefix(0, segmentSums.length, index);
    }

    private int sumPrefix(int from, int to, int index) {
        if (to <= from) {
            return 0;
        }
        int middle = (from + to) / 2;
        if (index <= middle) {
            return sumPrefix(from, middle, index);
        }
        else {
            return segmentSums[middle] + sumPrefix(middle + 1, to, index);
        }
    }

    /**
     * Returns the first element which exceeds the specified position.
     * 
     * @param position
     *            in pixel to lookup index.
     * @return the index for the given position.
     */
    public int getIndex(int position) {
        return findIndex(0, segmentSums.length, position);
    }

    private int findIndex(int from, int to, int position) {
        if (to <= from) {
            return from;
        }
        int middle = (from + to) / 2;
        int middleValue = segmentSums[middle];
        if (position < middleValue) {
            return findIndex(from, middle, position);
        }
        else {
            return findIndex(middle + 1, to, position - middleValue);
        }
    }

    /**
     * Returns the size of the specified item.
     * 
     * @param index
     *            of item.
     * @return the item's size.
     */
    public int getSize(int index) {
        return getPosition(index + 1) - getPosition(index);
    }

    /**
     * Updates the given item with the new size.
     * 
     * @param index
     *            of item.
     * @param newSize
     *            for the item.
     */
    public void setSize(int index, int newSize) {
        addDelta(0, segmentSums.length, index, newSize - getSize(index));
    }

    private void addDelta(int from, int to, int position, int delta) {
        if (to <= from) {
            return;
        }
        int middle = (from + to) / 2;
        if (position > middle) {
            addDelta(middle + 1, to, position, delta);
        }
        else {
            segmentSums[middle] += delta;
            addDelta(from, middle, position, delta);
        }
    }

    /**
     * Inserts 'length' entries with the specified size, starting at index
     * 'index'.
     */
    public void insertEntries(int index, int length, int size) {
        int[] table = getSizes();
        segmentSums = new int[segmentSums.length + length];
        
        for (int i = 0; i < index; ++i) {
            segmentSums[i] = table[i];
        }
        
        for (int i = index; i < index + length; ++i) {
            segmentSums[i] = size;
        }
        
        for (int i = index + length; i < segmentSums.length; ++i) {
            segmentSums[i] = table[i - length];
        }
        setSizes(segmentSums);
    }

    /**
     * Removes 'length' entries, starting at index 'index'.
     */
    public void removeEntries(int index, int length) {
        int[] table = getSizes();
        segmentSums = new int[segmentSums.length - length];
        
        for (int i = 0; i < index; ++i) {
            segmentSums[i] = table[i];
        }
        
        for (int i = index; i < segmentSums.length; ++i) {
            segmentSums[i] = table[i + length];
        }
        setSizes(segmentSums);
    }
}
