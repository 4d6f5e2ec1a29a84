/*
 * Describes a change to an ITableModel as a row range, a column and a change type, with sentinel
 * values marking whole-table changes. Every constructor funnels into the five-argument one, which
 * defaults to all columns and an update; the one-argument form spans rows 0 to Integer.MAX_VALUE,
 * and isDataChangedEvent recognises exactly that shape. The is...Event predicates classify an
 * event from the same four fields. toString labels each field with entries of the decoded strings
 * table through typeName, formatRow and formatColumn.
 */
package com.solvozo.base.application.event;

import com.solvozo.base.application.table.ITableModel;

import java.util.EventObject;

public class TableModelEvent extends EventObject {
	
	private static final long serialVersionUID = 1L;

	/**
	 * DELETE shares the value -1 with HEADER_ROW and ALL_COLUMNS, so which meaning applies depends
	 * only on the field holding it.
	 */
	public static final int INSERT = 1;
	public static final int UPDATE = 0;
	public static final int DELETE = -1;
	public static final int HEADER_ROW = -1;
	public static final int ALL_COLUMNS = -1;

	final private int type;
	final private int firstRow;
	final private int lastRow;
	final private int column;
	

	public TableModelEvent(ITableModel source) {
		this(source, 0, Integer.MAX_VALUE, ALL_COLUMNS, UPDATE);
	}

	public TableModelEvent(ITableModel source, int row) {
		this(source, row, row, ALL_COLUMNS, UPDATE);
	}

	public TableModelEvent(ITableModel source, int firstRow, int lastRow) {
		this(source, firstRow, lastRow, ALL_COLUMNS, UPDATE);
	}

	public TableModelEvent(ITableModel source, int firstRow, int lastRow, int column) {
		this(source, firstRow, lastRow, column, UPDATE);
	}

	public TableModelEvent(ITableModel source, int firstRow, int lastRow, int column, int type) {
		super(source);
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.column = column;
		this.type = type;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public int getLastRow() {
		return lastRow;
	}

	public int getColumn() {
		return column;
	}

	public int getType() {
		return type;
	}

	/**
	 * No constructor sets HEADER_ROW on its own; the caller must pass it, e.g. new
	 * TableModelEvent(model, -1, -1) yields a structure change.
	 */
	public boolean isStructureChangedEvent() {
		return firstRow == HEADER_ROW && lastRow == HEADER_ROW && column == ALL_COLUMNS && type == UPDATE;
	}

	public boolean isDataChangedEvent() {
		return firstRow == 0 && lastRow == Integer.MAX_VALUE && column == ALL_COLUMNS && type == UPDATE;
	}

	/**
	 * Covers any all-column update that is neither of the two whole-table shapes, e.g. new
	 * TableModelEvent(model, 3, 7) reports rows 3 to 7 updated.
	 */
	public boolean isRowsUpdatedEvent() {
		return column == ALL_COLUMNS && type == UPDATE && !isStructureChangedEvent() && !isDataChangedEvent();
	}

	public boolean isRowsInsertedEvent() {
		return type == INSERT;
	}

	public boolean isRowsDeletedEvent() {
		return type == DELETE;
	}

	/**
	 * Because all-column updates are claimed by the checks above, this holds only for an update
	 * naming one column, e.g. new TableModelEvent(model, 2, 2, 4).
	 */
	public boolean isCellUpdatedEvent() {
		return type == UPDATE && !isStructureChangedEvent() && !isDataChangedEvent() && !isRowsUpdatedEvent();
	}

	//@formatter:off

    private static final String strings[] = {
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
		
		decode("")
	};

	// Reverses the character-wise XOR encoding of the message texts
	private static String decode(String encoded) {
		// XORs each character with one of five keys chosen by its position modulo 5, so positions
		// 0, 5, 10 share a key, then interns the result.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 91;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 70;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public String toString() {
		// typeName throws IllegalArgumentException for any type other than INSERT, UPDATE or
		// DELETE, so toString fails for events built with another code.
		return new StringBuilder(getClass().getSimpleName()) //
				.append("")
				.append(strings[2]).append(getSource()).append("")
				.append(strings[0]).append(typeName(getType())).append("")
				.append(strings[3]).append(formatRow(getFirstRow())).append("")
				.append(strings[4]).append(formatRow(getLastRow())).append("")
				.append(strings[1]).append(formatColumn(getColumn()))
				.append("") //
				.toString();
	}
	
	//@formatter:on

		
   private static String formatColumn(int column) {
		// ALL_COLUMNS is shown by its label from strings[5]; any other column, even another
		// negative one, prints as its number.
		switch (column) {
			case ALL_COLUMNS:
				return strings[5];
			default:
				return String.valueOf(column);
		}
	}

	private static String formatRow(int row) {
		// Only HEADER_ROW gets a label; the Integer.MAX_VALUE bound of a data-changed event prints
		// as a plain number.
		switch (row) {
			case HEADER_ROW:
				return strings[10];
			default:
				return String.valueOf(row);
		}
	}
	
	private static String typeName(int type) {
		switch (type) {
			case UPDATE:
				return strings[7];
			case INSERT:
				return strings[6];
			case DELETE:
				return strings[8];
			default:
				// strings[9] serves as the format pattern, with the unknown type code as its
				// argument.
				throw new IllegalArgumentException(String.format(strings[9], type));
		}
	}
}
