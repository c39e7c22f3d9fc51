/*
 * A data panel with no operations and no support buttons that shows a target's HTML page through
 * an HTMLContainer, optionally preceded by a bulleted list of links to sub-section dialogs. The
 * names passed to setSubSection are turned into list markup just before a load. The container's
 * getPredefinedHtmlContent override then hands that markup back, so it appears ahead of the page
 * text.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.ViewUtils;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.ButtonArea;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.utils.HTMLPanel;

public class DialogTextPanel extends DataPanel {

    public static final long serialVersionUID = 444487669526369831L;
    private String[] subSections;
    private String predefinedHtmlContent;

    public DialogTextPanel(String targetName) {
        super(Dialog2Utilities.getTitleString(targetName), Operation.NO_OPERATIONS, ButtonArea.Support.NO_SUPPORT_BUTTON_SET, true);
        setIcon(ViewUtils.getImage(Dialog2Utilities.getIconString(targetName)));

        // The anonymous subclass ties the container to this panel's state: its preAction1 builds
        // the link list first and then defers to the base hook.
        AbstractContainer c = new HTMLContainer(targetName) {

            @Override
            protected void preAction1(SNMPContainer.Action action) {
                initSubSections();
                super.preAction1(action);
            }

            @Override
            protected String getPredefinedHtmlContent() {
                return predefinedHtmlContent;
            }
        };
        setModel(c);
        addMainModelComponent(c.getComponent());
    }

    private void initSubSections() {
        // setSubSection must have been called beforehand, since subSections is read here; an empty
        // array leaves predefinedHtmlContent as it was. Each entry becomes one list item whose
        // href is the dialog URL for that sub-section and whose text is its tree label.
        if (subSections.length != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html><body><ul>");
            for (String subSection : subSections) {
                sb.append("<li>");
                sb.append("<a ");
                sb.append("href=\"");
                sb.append(BaseDialogUtilities.buildDialogURL(subSection));
                sb.append("\">");
                sb.append("<font ");
                sb.append("size=\"-1\" ");
                sb.append("style=\"font-family: Helvetica,Arial,sans-serif;\"><span ");
                sb.append(">");
                sb.append(Dialog2Utilities.getTreeString(subSection));
                sb.append("</span></font></a>");
                sb.append("</li>");
            }
            sb.append("</ul>");
            sb.append("<br></br>");
            predefinedHtmlContent = sb.toString();
        }
    }

    public void setSubSection(String[] subSections) {
        this.subSections = subSections;
    }

    @Override
    public void setHyperlinkResolver(HTMLPanel.HyperlinkResolver hyperlinkResolver) {
        getHTMLContainer().setHyperlinkResolver(hyperlinkResolver);
    }

    private HTMLContainer getHTMLContainer() {
        return (HTMLContainer) getModel(HTMLContainer.class);
    }
}
