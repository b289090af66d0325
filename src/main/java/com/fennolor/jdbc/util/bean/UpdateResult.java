/*
 * Carries an update count and a holder of generated keys, starting at zero and an empty holder;
 * close clears the keys holder and tolerates keys set to null.
 */
package com.fennolor.jdbc.util.bean;

public class UpdateResult implements ReturnedResult
{
	private int updateCount = 0;
	private ResultHolder keys = new ResultHolder();

	public UpdateResult()
	{
	}

	public ResultHolder getKeys()
	{
		return keys;
	}

	public void setKeys(ResultHolder resultHolder)
	{
		keys = resultHolder;
	}

	public int getUpdateCount()
	{
		return updateCount;
	}

	public void setUpdateCount(int i)
	{
		updateCount = i;
	}


	public void close()
	{
		if (keys != null)
			keys.close();
	}

	public boolean isResultSet()
	{
		return false;
	}
}
