/*
 * Implements every DataControlListener callback as an empty method, so subclasses override only
 * the events they handle.
 */
package com.renvaza.common.utils;

public abstract class AbstractDataControlListener implements DataControlListener
{
	@Override
	public void dataModified(DataControlEvent dataControlEvent) 
	{
		
	}

	@Override
	public void loadFailed(DataControlEvent dataControlEvent) 
	{
		
	}

	@Override
	public void loadOk(DataControlEvent dataControlEvent) 
	{
		
	}

	@Override
	public void writeFailed(DataControlEvent dataControlEvent) 
	{
		
	}

	@Override
	public void writeOk(DataControlEvent dataControlEvent) 
	{
		
	}

}
