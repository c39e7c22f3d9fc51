/*
 * Callbacks for the results of loading and writing data, with one method for success and one for
 * failure of each, plus one for modified data.
 */
package com.renvaza.common.utils;

import java.util.EventListener;

public interface DataControlListener extends EventListener
{
	 public void loadOk(DataControlEvent dataControlEvent);
	 public void loadFailed(DataControlEvent dataControlEvent);
	 public void writeOk(DataControlEvent dataControlEvent);
	 public void writeFailed(DataControlEvent dataControlEvent);
	 public void dataModified(DataControlEvent dataControlEvent);
}
