package com.renvaza.deviceMgmt.utils;

import javax.swing.event.HyperlinkListener;

/**
 * Something that shows links (e.g. to other views of the program or to help
 * pages) and tells its listeners when the user follows one.
 */
public interface HyperlinkCreator
{
    /**
     * Same signature as JEditorPane's method, so its subclasses fulfil this unchanged.
     */
    public void addHyperlinkListener(HyperlinkListener listener);

    public void removeHyperlinkListener(HyperlinkListener listener);
}
