/*
 * Holds a fully read tabular result in memory: column descriptions are added first, then rows
 * sized to the column count are built with createRow and appended with addRow. Lookups by row and
 * column index or by column name are bounds-checked and raise SQLException when out of range.
 */
package com.fennolor.jdbc.util.bean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultHolder implements ReturnedResult
{

	private List<ColumnDesc> columnDescriptions = new ArrayList<ColumnDesc>();
	private List<Object[]> data = new ArrayList<Object[]>();
	private Map<String,Integer> columnNameMap = null;

	public ResultHolder()
	{
	}

	public void close()
	{
		columnDescriptions.clear();
		data.clear();
	}

	public boolean isResultSet()
	{
		return true;
	}

	public void addColumnDescription(ColumnDesc desc)
	{
		columnDescriptions.add(desc);
	}

	/**
	 * Sizes the row from the columns added so far, so every column description should be added
	 * before rows are created.
	 */
	public Object[] createRow()
	{
		return new Object[columnDescriptions.size()];
	}

	public void addRow(Object[] row)
	{
		data.add(row);
	}

	public List<ColumnDesc> getColumnDescriptions()
	{
		return columnDescriptions;
	}

	public List<Object[]> getData()
	{
		return data;
	}

	public Object getField(int rowIndex, String columnName) throws SQLException
	{
		return getField(rowIndex, getColumnIndex(columnName));
	}

	public Object getField(int rowIndex, int columnIndex) throws SQLException
	{
		if (rowIndex < 0 || rowIndex >= data.size())
			throw new SQLException("Not positioned on a valid row");
		if (columnIndex < 0 || columnIndex >= columnDescriptions.size())
			throw new SQLException("Column index out of range");

		return data.get(rowIndex)[columnIndex];
	}

	/**
	 * The name-to-index map is built on the first lookup from the columns present then and reused
	 * afterwards; if two columns share a name the later index wins, since a later put replaces the
	 * earlier one.
	 */
	public int getColumnIndex(String columnName) throws SQLException
	{
		if (columnNameMap == null)
		{
			columnNameMap = new HashMap<String,Integer>();
			for (int i = 0; i < columnDescriptions.size(); ++i)
				columnNameMap.put(columnDescriptions.get(i).getName(), i);
		}
		Integer index = columnNameMap.get(columnName);
		if (index == null)
			throw new SQLException("Unknown column name: " + columnName);
		else
			return index.intValue();
	}

	public ColumnDesc getColumnDescription(int columnIndex) throws SQLException
	{
		if (columnIndex < 0 || columnIndex >= columnDescriptions.size())
			throw new SQLException("Column index out of range");

		return columnDescriptions.get(columnIndex);
	}

	public int getRowCount()
	{
		return data.size();
	}
}
