package com.fennolor.jdbc.util.bean;

import java.util.ArrayList;
import java.util.List;

public class PreparedRequest 
{
	/**
	 * Controls whether a simple integer is returned instead of a set of data
	 */
	private boolean permitResults = true;

	/**
	 * Batch of parameter value sets.
	 */
	private final List<PreparedParameters> batch = new ArrayList<PreparedParameters>();

	/**
	 * The prepared statement identifier.
	 */
	private final String statementId;
	
	private final int parameterCount;
	
	public PreparedRequest(String statementId, int parameterCount)
	{
		this.statementId = statementId;
		this.parameterCount = parameterCount;
	}
	
	
	/**
	 * @return the statementId
	 */
	public String getStatementId() 
	{
		return statementId;
	}

	/**
	 * @return the parameterCount
	 */
	public int getParameterCount() 
	{
		return parameterCount;
	}

	/**
	 * Add an array of parameters values to the prepared statement
	 * @param parameters SQL statement parameters
	 */
	public void addParameters(PreparedParameters parameters) 
	{
		
		batch.add(parameters);
	}

	/**
	 * Set whether a simple integer is returned instead of a set of data
	 * @param permit whether multiple ResultSets and Update Counts are allowed to be returned
	 */
	public void setPermitResults(boolean permit)
	{
		permitResults = permit;
	}

	/**
	 * @return the batch
	 */
	public List<PreparedParameters> getBatch() 
	{
		return batch;
	}
	
	
	/**
	 * @return the permitResults
	 */
	public boolean isPermitResults() 
	{
		return permitResults;
	}
	
}
