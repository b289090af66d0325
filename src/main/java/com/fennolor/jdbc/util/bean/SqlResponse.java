/*
 * Keeps an ordered list of returned results, result sets or update counts, filled for one executed
 * request.
 */
package com.fennolor.jdbc.util.bean;

import java.util.LinkedList;
import java.util.List;

public class SqlResponse
{

	private final List<ReturnedResult> results = new LinkedList<ReturnedResult>();

	public SqlResponse()
	{
	}

	public List<ReturnedResult> getResults()
	{
		return results;
	}

	public void addResult(ReturnedResult result)
	{
		results.add(result);
	}

}
