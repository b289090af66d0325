package com.fennolor.jdbc.util.bean;

import java.util.ArrayList;
import java.util.List;

public class SqlRequest
{

	private boolean returnKeys = false;
	private boolean permitResults = true;
	
	/**
	 * Sequential list of SQL statements.
	 */
	private List<String> statements = new ArrayList<String>();
	
	/**
	 * List of indexes of the auto generated columns.  May be empty.
	 */
	private List<Integer> columnIndexes = new ArrayList<Integer>();
	
	/**
	 * List of names of the auto generated columns.  May be empty.
	 */
	private List<String> columnNames = new ArrayList<String>();

	public SqlRequest()
	{
	}

	/**
	 * @return the returnKeys
	 */
	public boolean isReturnKeys() 
	{
		return returnKeys;
	}

	/**
	 * Whether automatically generated keys should be returned.
	 * @param returnKeys <b>true</b> if generated keys should be returned/propagated,
	 * <b>false</b> otherwise
	 */
	public void setReturnKeys(boolean returnKeys) 
	{
		this.returnKeys = returnKeys;
	}

	/**
	 * @return the permitResults
	 */
	public boolean isPermitResults() 
	{
		return permitResults;
	}

	/**
	 * Set whether a simple integer is returned instead of a set of data
	 * @param permitResults whether multiple ResultSets and Update Counts are allowed to be returned
	 */
	public void setPermitResults(boolean permitResults) 
	{
		this.permitResults = permitResults;
	}

	public List<String> getStatements() 
	{
		return statements;
	}
	
	public List<Integer> getColumnIndexes() 
	{
		return columnIndexes;
	}
	
	public List<String> getColumnNames() 
	{
		return columnNames;
	}

	/**
	 * @param sql
	 */
	public void addStatement(String sql) 
	{
		statements.add(sql);
	}

	/**
	 * @param columnIndex
	 */
	public void addGeneratedColumnIndex(int columnIndex) 
	{
		columnIndexes.add(columnIndex);
	}

	/**
	 * @param columnName
	 */
	public void addGeneratedColumnName(String columnName) 
	{
		columnNames.add(columnName);
	}
}
