/*
 * Event passed to DataControlListener callbacks, holding an optional error message with format
 * parameters or an optional Throwable.
 */
package com.renvaza.common.utils;

import java.util.EventObject;

public class DataControlEvent extends EventObject
{	
	private String errorMessage;
	private Throwable throwable;
	private Object[] messageParameter;
	
    public DataControlEvent(Object source) 
    {
		super(source);
	}
    
    public DataControlEvent(Object source, String errorMessage) 
    {
		super(source);
		this.errorMessage = errorMessage;
	}
    
	public DataControlEvent(Object source, String errorMessage, Object ...messageParameter) 
	{
		this(source, errorMessage);
		this.messageParameter = messageParameter;
	}
	
	public DataControlEvent(Object source, Throwable throwable) 
    {
		super(source);
		this.throwable = throwable;
	}
	
	/**
	 * Copies the payload of another event under a new source; the parameter array itself is
	 * shared.
	 */
	public DataControlEvent(Object source, DataControlEvent clone) 
    {
		super(source);
		this.errorMessage   = clone.errorMessage;
		this.throwable      = clone.throwable;
		this.messageParameter = clone.messageParameter;
	}

	public String getErrorMessage() 
	{
		return errorMessage;
	}

	public Throwable getThrowable() 
	{
		return throwable;
	}
	
	public Object[] getMessageParameter()
	{
		return messageParameter;
	}
	
	/**
	 * Text order: error message, then the throwable's message, then the throwable's class name,
	 * then this event's class name.
	 */
	public String toString() 
	{
		if (errorMessage != null)
     	   return errorMessage;
        
        if (throwable != null)
        {
           if (throwable.getMessage() != null)
              return throwable.getMessage();
           else
        	  return throwable.getClass().getName();   
        }
        return getClass().getName();
	}
}
