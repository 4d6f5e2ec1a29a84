package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filtering of table row entries.
 */
public abstract class TableRowFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ComparisonType implements Serializable {
		
		private static final long serialVersionUID = 1L;

		/**
		 * do firstValue and secondValue compare equally
		 */
		public static final ComparisonType EQUAL = new ComparisonType();
		
		/**
		 * do firstValue and secondValue compare not equally
		 */
		public static final ComparisonType NOT_EQUAL = new ComparisonType();
		
		/**
		 * is firstValue before secondValue
		 */
		public static final ComparisonType BEFORE = new ComparisonType();
		
		/**
		 * is firstValue after secondValue
		 */
		public static final ComparisonType AFTER = new ComparisonType();

		private static int nextOrdinal = 1;

		private final int ordinal;

		private ComparisonType() {
			ordinal = nextOrdinal++;
		}

		private final static ComparisonType[] values = new ComparisonType[] { EQUAL, NOT_EQUAL, BEFORE, AFTER };

		private Object readResolve() throws ObjectStreamException {
			return values[ordinal];
		}
	}

	public static abstract class RowEntry implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * return the model for this row entry
		 * @return the model for this row entry
		 */
		abstract public ITableModel getModel();
		
		/**
		 * returns the count of values
		 * @return the count of values
		 */
		abstract public int getValueCount();

		/**
		 * return the value for the given column index
		 * 
		 * @param column
		 *            the column index
		 * @return the value for the given column index
		 */
		abstract public Object getValue(int column);

		/**
		 * string form of <code>getValue(column)</code>, an empty string for <code>null</code>
		 * 
		 * @param column
		 * @return return string value for the given column index
		 */
		public String getStringValue(int column) {
			Object value = getValue(column);
			return value == null ? "" : value.toString(); //$NON-NLS-1$
		}

		/**
		 * identifier of this entry
		 * 
		 * @return identifier of this entry
		 */
		abstract public Integer getIdentifier();
	}

	/**
	 * Filter entry by string pattern
	 */
	public static class RegexFilter extends AbstractFilter {

		private static final long serialVersionUID = 1L;

		private final Pattern pattern;

		public Pattern getPattern() {
			return pattern;
		}

		/**
		 * @param pattern
		 *            The pattern to match a stringValue
		 * @param columns
		 *            The columns used for filtering
		 * @see java.util.regex.Pattern#matcher(java.lang.CharSequence)
		 */
		public RegexFilter(Pattern pattern, int[] columns) {
			super(columns);
			AssertUtilities.assertNotNull(pattern, ""); //$NON-NLS-1$
			this.pattern = pattern;
		}

		protected boolean include(TableRowFilter.RowEntry entry, int column) {
			Matcher matcher = pattern.matcher(entry.getStringValue(column));
			return matcher.find();
		}

	}

	/**
	 * Filter entry by comparison
	 */
	public static class ComparableFilter<T extends Comparable<T>> extends AbstractFilter {

		private static final long serialVersionUID = 1L;

		private final ComparisonType comparisonType;
		private final T comparable;

		public ComparableFilter(ComparisonType comparisonType, T comparable, int[] columns) {
			super(columns);
			AssertUtilities.assertNotNull(comparisonType, ""); //$NON-NLS-1$
			AssertUtilities.assertNotNull(comparable, ""); //$NON-NLS-1$
			this.comparisonType = comparisonType;
			this.comparable = comparable;
		}

		public T getComparable() {
			return comparable;
		}

		public ComparisonType getComparisonType() {
			return comparisonType;
		}

		protected boolean include(TableRowFilter.RowEntry entry, int column) {
			Object otherValue = entry.getValue(column);
			if (comparable.getClass().isInstance(otherValue)) {
				@SuppressWarnings("unchecked")
				final int compare = comparable.compareTo((T) otherValue);
				if (getComparisonType() == ComparisonType.EQUAL) {
					return compare == 0;
				}
				if (getComparisonType() == ComparisonType.NOT_EQUAL) {
					return compare != 0;
				}
				if (getComparisonType() == ComparisonType.BEFORE) {
					return compare > 0;
				}
				if (getComparisonType() == ComparisonType.AFTER) {
					return compare < 0;
				}
			}
			return false;
		}

	}

	/**
	 * Filter entry by Number comparison
	 */
	public static class NumberFilter extends ComparableFilter<ComparableNumber<Number>> {

		private static final long serialVersionUID = 1L;

		public NumberFilter(ComparisonType comparisonType, Number comparable, int[] columns) {
			super(comparisonType, new ComparableNumber<Number>(comparable), columns);
		}

		protected boolean include(TableRowFilter.RowEntry entry, int column) {
			return super.include(new WrappedRowEntry(entry), column);
		}
	}

	/**
	 * Filter entry by Date compare
	 */
	public static class DateFilter extends ComparableFilter<Date> {
		private static final long serialVersionUID = 1L;

		public DateFilter(ComparisonType comparisonType, long date, int[] columns) {
			super(comparisonType, new Date(date), columns);
		}
	}

	/**
	 * Abstract filter class
	 */
	public static abstract class AbstractFilter extends TableRowFilter {

		private static final long serialVersionUID = 1L;

		public int[] getColumns() {
			return columns;
		}

		private final int[] columns;

		public AbstractFilter(int[] columns) {
			super();
			AssertUtilities.assertNotNull(columns, ""); //$NON-NLS-1$
			checkColumns(columns);
			this.columns = columns;
		}

		protected abstract boolean include(TableRowFilter.RowEntry entry, int column);

		public boolean include(RowEntry entry) {

			final int count = entry.getValueCount();
			if (columns.length == 0) {
				// no columns given: check every value, last one first
				for (int i = count - 1; i >= 0; i--) {
					if (include(entry, i)) {
						return true;
					}
				}
				return false;
			}
			for (int i = 0; i < columns.length; i++) {
				int column = columns[i];
				if (column < count && include(entry, column)) { // columns beyond the entry's value count are skipped
					return true;
				}
			}
			return false;
		}
		
	}

	/**
	 * Returns a {@code RegexFilter} to match columns using the regex.
	 * 
	 * @param regex
	 *            The regular expression to be compiled
	 * @param columns
	 * @return The {@code RegexFilter} created by the {@code Pattern}
	 * @see Pattern#compile(String)
	 */
	public static TableRowFilter regexFilter(String regex, int[] columns) {
		Pattern pattern = java.util.regex.Pattern.compile(regex);
		return new RegexFilter(pattern, columns);
	}

	/**
	 * Returns a {@code DateFilter}
	 * 
	 * @param comparisonType
	 *            The comparison type
	 * @param date
	 *            The date to be compared
	 * @param columns
	 * @return The {@code DateFilter}
	 * @see ComparisonType
	 */
	public static TableRowFilter dateFilter(ComparisonType comparisonType, Date date, int[] columns) {
		return new DateFilter(comparisonType, date.getTime(), columns);
	}

	/**
	 * Returns a {@code NumberFilter}
	 * 
	 * @param comparisonType
	 *            The comparison type
	 * @param number
	 *            The number to be compared
	 * @param columns
	 * @return The {@code NumberFilter}
	 * @see ComparisonType
	 */
	public static TableRowFilter numberFilter(ComparisonType comparisonType, Number number, int[] columns) {
		return new NumberFilter(comparisonType, number, columns);
	}

	/**
	 * Returns a {@code OrFilter}
	 * 
	 * @param tableRowFilters
	 *            The filters to be match
	 * @return The {@code OrFilter}
	 */
	public static TableRowFilter orFilter(List<TableRowFilter> tableRowFilters) {
		return new CompositeOrRowFilter(tableRowFilters);
	}

	/**
	 * Returns a {@code AndFilter}
	 * 
	 * @param tableRowFilters
	 *            The filters to be matched
	 * @return The {@code AndFilter}
	 */
	public static TableRowFilter andFilter(List<TableRowFilter> tableRowFilters) {
		return new CompositeAndRowFilter(tableRowFilters);
	}

	/**
	 * Returns a {@code NotFilter}
	 * 
	 * @param tableRowFilter
	 *            The Filter to be inverted
	 * @return The {@code NotFilter}
	 */
	public static TableRowFilter notFilter(TableRowFilter tableRowFilter) {
		return new NotRowFilter(tableRowFilter);
	}

	private static void checkColumns(int[] columns) {
		int i = 0;
		while (i < columns.length) {
			if (columns[i] < 0) {
				throw new IllegalArgumentException("" + columns[i]); //$NON-NLS-1$
			}
			i++;
		}
	}

	public abstract boolean include(RowEntry entry);
}
