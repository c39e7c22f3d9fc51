package com.renvaza.deviceMgmt.utils;

import com.renvaza.deviceMgmt.dialog.Utilities;
import com.renvaza.deviceMgmt.dialog2.DialogTextPanel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.accessibility.AccessibleHypertext;
import javax.accessibility.AccessibleText;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class HTMLPanel extends JEditorPane
implements HyperlinkListener, ActionListener, MouseMotionListener
{
    public static final long serialVersionUID = -6651912686508652096L;

    private DefaultEditorKit editor;
    private String documentText = null;
    private String lastSearchString = null;
    private JDialog searchDialog = null;
    private JButton searchButton = null;
    private JTextField searchStringField = null;
    private JCheckBox searchRegularExpression = null;
    private AgentModel agent = null;
    
    private HyperlinkResolver hyperlinkResolver;
    
    private AccessibleHypertext accessibleHypertext;
    private AccessibleText accessibleText;
    
    private StyleSheet styleSheet;

    public void setHyperlinkResolver (HyperlinkResolver hyperlinkResolver) 
    {
        this.hyperlinkResolver = hyperlinkResolver;
    }
    
    public HTMLPanel()
    {
        this(null);
    }
    
    public HTMLPanel(StyleSheet styleSheet)
    {
        this.styleSheet = styleSheet;
        
        setEditable(false);
        addHyperlinkListener(this);
        
        addMouseMotionListener(this);

        editor = new HTMLEditorKit()
        {
            public Document createDefaultDocument()
            {
                StyleSheet styles = getStyleSheet();
                StyleSheet ss = new StyleSheet();
            
                ss.addStyleSheet(styles);
                if(HTMLPanel.this.styleSheet!=null)
                    ss.addStyleSheet(HTMLPanel.this.styleSheet);
            
                MyHTMLDocument doc = new MyHTMLDocument(ss);
                doc.setParser(getParser());
                doc.setAsynchronousLoadPriority(-1);
                doc.setTokenThreshold(100);

                doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        
                return doc;
            }
        };
    
        addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent key)
            {
                if(key.getKeyChar() == '\u0006') // CTRL-F
                {
                    startSearch();
                }
                else if(key.getKeyChar() == '\u0007' || key.getKeyCode() == KeyEvent.VK_F3)
                {
                    doSearch(null);
                }
                else
                    super.keyPressed(key);
            }
        });

        setEditorKit(editor);
        
        JTextComponent.AccessibleJTextComponent component = (JTextComponent.AccessibleJTextComponent)
        (
            (JTextComponent)this
        ).getAccessibleContext
        (
            
        ).getAccessibleEditableText
        (
            
        );

        accessibleText = component.getAccessibleText();
    }
    
    private void doSearch(String s)
    {
        DefaultStyledDocument doc=(DefaultStyledDocument) getDocument();
        final int docLength=doc.getLength();
        final Color selection = getSelectionColor();
        
        int pos=getCaretPosition();
        if((documentText==null) || isEditable())
        {
            try
            {
                documentText = doc.getText(0, docLength);
            }
            catch(BadLocationException ble)
            {
                ble.printStackTrace();
            }
        }
        
        if((s==null) && (lastSearchString==null))
        {
            startSearch();
            return;
        }
        if(s==null)
        {
            s=lastSearchString;
        }
        else
        {
            lastSearchString=s;
        }
        
        int found;
        int length;
        if((searchRegularExpression != null && searchRegularExpression.isSelected()))
        {
        	Pattern pattern = Pattern.compile(s);
        	Matcher matcher = pattern.matcher(documentText);
        	if (matcher.find(pos)) {
        	    found = matcher.start();
        	    length = matcher.end() - found;
        	} else {
        	    found = -1;
        	    length = -1;
        	}	//Regular Expression
        }
        else
        {
        	found=documentText.toLowerCase().indexOf(s.toLowerCase(), pos);
            length = s.length();
        }
        
        if(found>=0)
        {
            setCaretPosition(found+length);
            setSelectionStart(found);
            setSelectionEnd(found+length);
            setSelectionColor(Color.ORANGE);
            revalidate();
            requestFocus(true);
            searchDialog.requestFocus();
        }
        else
        {
            setCaretPosition(0);
            setSelectionColor(Color.RED);
            setSelectionStart(0);
            setSelectionEnd(docLength);
            revalidate();
            requestFocus(true);
            searchDialog.requestFocus();

            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Thread.sleep(125);
                    }
                    catch(InterruptedException e)
                    {
                    }

                    setSelectionColor(selection);
                    select(0,0);
                    revalidate();
                    requestFocus(true);
                    searchDialog.requestFocus();
                }
            });
        }
    }

    public void startSearch()
    {
        if(searchDialog==null)
        {
            JPanel outerPanel=new JPanel(new BorderLayout());
            outerPanel.setBorder(new EtchedBorder());
            searchButton = new JButton(Utilities.getString("SEARCH"));
            searchButton.addActionListener(this);
            searchButton.setHorizontalAlignment(SwingConstants.CENTER);
            searchButton.setVerticalAlignment(SwingConstants.CENTER);
            JPanel innerPanel=new JPanel(new BorderLayout());
            JLabel searchStringLabel = new JLabel(Utilities.getString("search.string")+":");
            searchStringLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
            innerPanel.add
            (
                "West",
                searchStringLabel
            );
            innerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            searchStringField=new JTextField();
            searchStringField.setMinimumSize(new Dimension(300, 9));
            searchStringField.setPreferredSize(new Dimension(300, 9));
            searchStringField.addKeyListener(new KeyAdapter()
                                      {
                                          @Override
                                          public void keyPressed(KeyEvent key)
                                          {
                                              if((key.getKeyChar()==KeyEvent.VK_ENTER) ||
                                                 (key.getKeyChar()=='\r'))
                                              {
                                                  doSearch(searchStringField.getText());
                                              }
                                              else
                                              {
                                                  if(key.getKeyChar()==KeyEvent.VK_ESCAPE)
                                                  {
                                                      SwingUtilities.invokeLater(new Runnable(){
                                                                                                    public void run()
                                                                                                    {
                                                                                                        searchDialog.setVisible(false);
                                                                                                    }
                                                                                               });
                                                  }
                                                  else
                                                  {
                                                      super.keyPressed(key);
                                                  }
                                              }
                                          }
                                      });
            searchRegularExpression = new JCheckBox(Utilities.getString("Regular.Expression"));
            innerPanel.add
            (
                "East",
                searchRegularExpression);
            innerPanel.add
            (
                "Center",
                searchStringField
            );

            outerPanel.add
            (
                "Center",
                innerPanel
            );
            
            innerPanel=new JPanel();
            innerPanel.add(searchButton);
            
            outerPanel.add
            (
                "East",
                innerPanel
            );
            
            innerPanel = new JPanel(new BorderLayout());
            innerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            outerPanel.add
            (
                "South",
                innerPanel
            );
            
            searchDialog=new JDialog(SwingUtilities.windowForComponent(this));
            searchDialog.setLayout(new BorderLayout());
            searchDialog.add
            (
                "Center",
                outerPanel
            );
            int width=outerPanel.getPreferredSize().width;
            int height=outerPanel.getPreferredSize().height;
            
            searchDialog.setSize(new Dimension(width+20, height+40));
            
            searchDialog.setLocationRelativeTo(SwingUtilities.getRoot(HTMLPanel.this));
            
            searchDialog.setUndecorated(false);
            searchDialog.setTitle(Utilities.getString("SEARCH"));
            searchDialog.setName(Utilities.getString("SEARCH"));
        }
        
        searchDialog.setVisible(true);
    }

    public void actionPerformed(ActionEvent event)
    {
        if(event.getSource().equals(searchButton))
        {
            doSearch(searchStringField.getText());
        }
    }
    
    public void clearContent()
    {
        try
        {
            setContents(new StringReader(""));
        }
        catch (IOException ioe)
        {
            throw new RuntimeException(ioe);
        }
    }
    
    public void setContents(Reader reader) throws IOException
    {
        setContents(reader, null);
    }
    
    public void setAgent(AgentModel agent)
    {
    	this.agent = agent;
    }
    
    public void setContents(Reader reader, URL base) throws IOException
    {
        MyHTMLDocument d = (MyHTMLDocument)editor.createDefaultDocument();

        if (base != null)
            d.setBase(base);

        try
        {
            editor.read(reader, d, 0);

            setDocument(d);
            documentText = null;
        }
        catch(BadLocationException e)
        {
            throw new IOException(e.getMessage());
        }
    }
    
    public void addStylesheet(Reader reader) throws IOException
    {
        if(styleSheet != null)
        {
            styleSheet.loadRules(reader, null);
        } 
        else 
        {
            MyHTMLDocument d = (MyHTMLDocument)editor.createDefaultDocument();
    
            StyleSheet ss = d.getStyleSheet();
            
            ss.loadRules(reader, null);
            
            styleSheet = ss;
        }
    }
    
    public void hyperlinkUpdate(HyperlinkEvent e)
    {
        if(e.getEventType() == HyperlinkEvent.EventType.ENTERED)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } 
        else if(e.getEventType() == HyperlinkEvent.EventType.EXITED)
        {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    class MyHTMLDocument extends javax.swing.text.html.HTMLDocument
    {

        public final static long serialVersionUID = -2084921527045531130L;

        public MyHTMLDocument(StyleSheet ss)
        {
            super(ss);
        }

        public MyHTMLDocument()
        {
        }

        public HTMLEditorKit.ParserCallback getReader(int pos)
        {
            return new HTMLReader(pos)
            {
                public void handleStartTag(HTML.Tag t,MutableAttributeSet s,int pos)
                {
                    super.handleStartTag(t, s, pos);

                    Object value;
                    for(int i=0; i < 2; i++)
                    {
                        value = s.getAttribute((i==0) ? HTML.Attribute.HREF : HTML.Attribute.NAME);

                        if(value!=null)
                        {
                            if(i==0)
                                hyperlinkInDocument(value.toString());
                            else
                                nameInDocument(value.toString());
                        }
                    }
                }

                public void handleError(String errorMsg, int pos)
                {
                    super.handleError(errorMsg, pos);
                }

                public void handleText(char[] data, int pos)
                {
                    super.handleText(data, pos);
                }
                
                /**
                 * @param imgSrc
                 * @return true if the specified <code>imgSrc</code> indicates an absolute image resource (starting with "file" or "http")
                 */
                private boolean isAbsoluteImgURL(String imgSrc)
                {
                    String src = imgSrc.toLowerCase();
                    
                    return src.startsWith("file") || src.startsWith("http");
                }
                
                public void handleSimpleTag(HTML.Tag t,MutableAttributeSet a,int pos)
                {
                    if(t == HTML.Tag.IMG)
                    {
                        String relativeURL = (String) a.getAttribute(HTML.Attribute.SRC);
                        if(relativeURL != null && !isAbsoluteImgURL(relativeURL)) // relative images are looked up in the image resource folders
                        {
                            try
                            {
                                String absoluteURL = getImagePath(relativeURL) + "/" + relativeURL;
                                // substitutes the image location to an absolute location
                                a.removeAttribute(HTML.Attribute.SRC);
                                a.addAttribute(HTML.Attribute.SRC, absoluteURL);
                            }
                            catch(RuntimeException e)
                            {
                                // image not found in the resource folders, keep the original location
                            }
                        }
                    }
                    super.handleSimpleTag(t, a, pos);
                }
            };
        }
    }
    
    protected void hyperlinkInDocument
    (
        String description
    )
    {
    }
    
    protected void nameInDocument
    (
        String name
    )
    {
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        if(accessibleText instanceof AccessibleHypertext)
        {
            accessibleHypertext = ((AccessibleHypertext)accessibleText);

            Point point = e.getPoint();
            
            int linkIndex = accessibleHypertext.getLinkIndex
            (
                accessibleHypertext.getIndexAtPoint
                (
                    point
                )
            );
            
            if(linkIndex==-1)
            {
                setToolTipText(null);
            }
            else
            {
                if(hyperlinkResolver!=null)
                {
                    URL link = 
                    (
                        (URL) 
                        (
                            accessibleHypertext.getLink
                            (
                                linkIndex 
                            ).getAccessibleActionObject
                            (
                                0        
                            )
                        )
                    );
                    
                    if(link!=null)
                    {
                        final String desc = hyperlinkResolver.resolve(link);
                        setToolTipText
                        (
                        	desc == null ? null : "<html><body style='margin: 8'><b>"+desc+"</b></body></html>"
                        );
                    }
                }
            }
        }
    }
    
    public interface HyperlinkResolver
    {
        public String resolve
        (
            URL url
        );
    }

    /**
     * @param relativeURL
     * @return directory of the specified <code>relativeURL</code> based on the directory structure inside /data/image  
     */
    public static String getImagePath(String relativeURL)
    {
        URL url = DialogTextPanel.class.getResource("/data/image/" + relativeURL);
        if(url==null)
        {
            url = DialogTextPanel.class.getResource("/com/" + CompanyDefaults.getString("GLOBAL_VENDOR") + "/image/device/" + relativeURL);
            if(url==null)
                throw new RuntimeException("Resource not found");
        }
        String filePath = url.toExternalForm();
        return filePath.substring(0, filePath.lastIndexOf("/"));
    }
}
