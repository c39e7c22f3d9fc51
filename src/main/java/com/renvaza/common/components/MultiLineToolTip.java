package com.renvaza.common.components;

import javax.swing.JToolTip;

/**
 * A tool tip that shows each line of its text (lines split at '\n') on a line of its own.
 */
public class MultiLineToolTip extends JToolTip {

    @Override
    public void setTipText(String tipText) {
        // "&" is escaped before "<" so that the "&lt;" entities are not escaped a second time. For
        // example, "a<b\nc" becomes "<html>a&lt;b<br>c</html>".
        if (tipText != null && tipText.indexOf('\n') >= 0 && !tipText.startsWith("<html>")) {
            tipText = "<html>" + tipText.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
        }
        super.setTipText(tipText);
    }
}
