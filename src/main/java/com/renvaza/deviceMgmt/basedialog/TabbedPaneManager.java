package com.renvaza.deviceMgmt.basedialog;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;

/**
 * Ein AbstractMultiDataManager, welches in sich ein Tabbedpane verwaltet
 * _und_ dessen eigentliches Component ist.
 *
 */
public class TabbedPaneManager extends AbstractMultiDataManager {

    
  /** Der eigene TabbedPane */
  protected JTabbedPane tabbedPane = new JTabbedPane();
  
  /**
   * Der Container ist der TabbedPane selber
   */
  @Override
  public Container getComponent() {
    // The tab pane itself is the component, so the cast in getTabbedPane holds unless getComponent
    // is overridden.
    return tabbedPane;
  }
  
  /**
   * Liefert den TabbedPane
   */
  public JTabbedPane getTabbedPane() {
    return (JTabbedPane)getComponent();
  }
  
  /**
   * Add blockieren!!
   */
  @Override
  public final void add(SNMPContainer container) {
    // Final, so subclasses cannot bypass tabs. addTab and insertTab register the container and
    // create its tab together.
    throw new UnsupportedOperationException("use insertTab/addTab instead");
  }
  
 

  @Override
  public void assureDisplayed(SNMPContainer container) {
    // JTabbedPane throws IllegalArgumentException if the panel is not one of its tabs.
    tabbedPane.setSelectedComponent(getPanelFor(container));
  }
  
  /**
   * Erzeugt ein dem Container entsprechendes Panel
   * @param container Der Container, für den ein Panel erzeugt werden soll
   * @return Das erzeugte Panel
   */
  private Container createPanelFor(SNMPContainer container) {
    // Containers without a TableContainer model are wrapped in a JScrollPane, while tables go in
    // directly.
    boolean inScrollPane = (BaseDialogUtilities.getModel(TableContainer.class, container) == null);
    final Container c = container.getComponent();
    Container cont = inScrollPane ? new JScrollPane(c) : c;
    return cont;
  }

  /**
   * Liefert das Panel zum spezifizierten SNMPContainer
   * @param container Der Container, dessen Panel gesucht ist
   * @return Das Panel des Containers
   */
  protected Container getPanelFor(SNMPContainer container) {
    final Container c = container.getComponent();
    // Reverses createPanelFor: a component in a viewport belongs to a JScrollPane, which is the
    // tab. Both methods must change together.
    final Container cont = (c.getParent() instanceof JViewport) 
      ? ((JViewport)c.getParent()).getParent()
      : c;
    return cont;
  }

  /**
   * Fügt den Container als neuen Tab am Ende des TabbedPane hinzu.
   * @param container Der Container des Tabs
   * @param title Der Titel des Tabs
   * @param icon Das Icon des Tabs
   * @param tip Der Tooltip des Tabs
   */
  public void addTab(SNMPContainer container, String title, Icon icon, String tip) {
    super.add(container);
    tabbedPane.addTab(title, icon, createPanelFor(container), tip);
  }  
  
  /**
   * Fügt den Container als neuen Tab an der angegebenen Position in den TabbedPane ein.
   * @param container Der Container des Tabs
   * @param title Der Titel des Tabs
   * @param icon Das Icon des Tabs
   * @param tip Der Tooltip des Tabs
   * @param index Der Index des Elements, vor dem eingefügt werden soll
   */
  public void insertTab(SNMPContainer container, String title, Icon icon, String tip, int index) {
    super.add(container);
    // Index may range from 0 to the tab count; anything else throws IndexOutOfBoundsException.
    tabbedPane.insertTab(title, icon, createPanelFor(container), tip, index);
  }

  /**
   * Removes a Tab from the TabbedPane. Removes also the corresponding container.
   * @param container The container, corresponding to the Tab.
   */
  public void removeTab(SNMPContainer container) {
    super.remove(container);
    // getPanelFor uses only the Swing parent chain, so it still finds the tab after super.remove.
    tabbedPane.remove(getPanelFor(container));
  }

}
