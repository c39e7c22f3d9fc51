/*
 * Static helpers for the device-management dialogs: they look up text in the dialog resource
 * bundle, build data panels and table row sorters, read VLAN and interface lists over SNMP, and
 * turn trap causes into readable alarm text. Loading the class installs, once, a formatter for
 * SNMP extended error replies and fills the trap-cause maps; after that, getTrapCauseText only
 * reads those maps. The sorter factories pair each row filter set on a TableRowSorter with a
 * registration of the same filter object on the MtTableModel. The MAU editor, the MAU poller and
 * the mapping editor are table helpers that work on the rows of an MtTableModel or MibTable.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.ViewUtils;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.BaseElement;
import com.renvaza.deviceMgmt.basedialog.ButtonArea;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.RadioButtonEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.filter.BaseLAGFilter;
import com.renvaza.deviceMgmt.basedialog.filter.BaseLREFilter;
import com.renvaza.deviceMgmt.basedialog.filter.BaseRoutingFilter;
import com.renvaza.deviceMgmt.basedialog.filter.BaseUPNFilter;
import com.renvaza.deviceMgmt.basedialog.filter.Filter;
import com.renvaza.deviceMgmt.basedialog.table.ComboBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.dialog2.configuration.NonInterpretableURIException;
import com.renvaza.deviceMgmt.products.WebIf.ProductDefaults;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.Utilities;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.constants.HM2_DIAGNOSTIC_MIB;
import com.renvaza.network.mib.constants.HM2_FILEMGMT_MIB;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBindException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.EntryFilter;
import com.renvaza.network.snmp.table.ErrorPduException;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableUtilities;
import com.renvaza.network.snmp.table.SNMPAgent;
import com.renvaza.network.snmp.table.TableEntryList;
import com.renvaza.network.utils.MauTypeConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableRowSorter;

public class Dialog2Utilities {

   /**
    * Bundle name that getString passes to Utilities.getString; every dialog text in this class is
    * looked up there.
    */
   final static String RESOURCEBUNDLE = "com.renvaza.deviceMgmt.dialog2.Resources";
   /**
    * Key parts joined as DIALOG + token + suffix; for a token "x" the keys are "dialog.x.title",
    * "dialog.x.tree" and "dialog.x.icon".
    */
   private final static String DIALOG = "dialog.";
   private final static String TREE = ".tree";
   private final static String TITLE = ".title";
   private final static String ICON = ".icon";

   /**
    * Trap cause value to resource key, one map for monitoring causes and one for security causes;
    * both are filled only in the static block below.
    */
   private final static Map<Integer, String> DEV_MON_TRAP_CAUSE = new HashMap<Integer, String>();
   private final static Map<Integer, String> DEV_SEC_TRAP_CAUSE = new HashMap<Integer, String>();
   /**
    * Union of the two maps above, the only one read at run time; if a cause value were in both,
    * the security entry would win because it is merged last.
    */
   private final static Map<Integer, String> TRAP_CAUSE_RESOURCE = new HashMap<Integer, String>();

   static {
      // Installed at class load, so the handler is active once any member of this class has been
      // touched.
      BaseDialogUtilities.setSnmpExtErrorControl(new BaseDialogUtilities.SnmpExtErrorControl() {
         public String getLocalizedMessage(ErrorPduException pduEx) {

            StringBuilder s = new StringBuilder();
            Oid extError = pduEx.getExtendErrorObjectIdentity();
            // Swaps the configured enterprise OID prefix for MibTableEntry.RENVAZA_OID so that the
            // MIB lookup below can find the attribute under the prefix the MIB knows.
            extError = new Oid(extError.toString().replace(
                  CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID"), MibTableEntry.RENVAZA_OID
                        .toString()));
            MibAttribute attribute = Mib.getMib().getMibAttribute(extError, true);
            // Unknown attribute: the message is just the dotted OID text, with no parameters
            // filled in.
            if (attribute == null) {
               s.append(extError.toString());
            } else {
               // The text for a known attribute comes from "mibVar." + attribute name in the
               // extended MIB resource path, and may hold MessageFormat placeholders.
               String errorText = Utilities.getString("mibVar." + attribute.getName(), CompanyDefaults
                     .getString("GLOBAL_EXT_MIB_VAR_RESSOURCE_PATH"));
               MessageFormat form = new MessageFormat(errorText, JPanel.getDefaultLocale());
               // The error's parameter list fills {0}, {1}, ... in order; it is formatted with the
               // default panel locale.
               s.append(form.format((pduEx.getParameterList().toArray(new String[0]))));
            }

            return s.toString();
         }

      });

      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.POWER_SUPPLY,
            "mibVar.hm2DevMonStatusTrapCause.enum.psState");
      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.LINK_FAILURE,
            "mibVar.hm2DevMonStatusTrapCause.enum.linkFailure");
      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.TEMPERATURE,
            "mibVar.hm2DevMonStatusTrapCause.enum.temperature");
      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.FAN_FAILURE,
            "mibVar.hm2DevMonStatusTrapCause.enum.fanFailure");
      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.MODULE_REMOVAL,
            "mibVar.hm2DevMonStatusTrapCause.enum.moduleRemoval");
      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.EXT_NVM_REMOVAL,
            "mibVar.hm2DevMonStatusTrapCause.enum.acaRemoval");
      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.EXT_NVM_NOT_IN_SYNC,
            "mibVar.hm2DevMonStatusTrapCause.enum.acaNotInSync");
      DEV_MON_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.RING_REDUNDANCY,
            "mibVar.hm2DevMonStatusTrapCause.enum.redNotGuaranteed");

      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.PASSWORD_CHANGE,
            "mibVar.hm2DevSecStatusTrapCause.enum.passwordChange");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.PASSWORD_MIN_LENGTH,
            "mibVar.hm2DevSecStatusTrapCause.enum.passwordMinLenght");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.PASSWORD_STRENGTH_NOT_CONFIGURED,
            "mibVar.hm2DevSecStatusTrapCause.enum.passwordStrengthNotConfigured");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.BYPASS_PASSWORD_STRENGTH,
            "mibVar.hm2DevSecStatusTrapCause.enum.byPassPasswordStrenght");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.TELNET_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.telnetEnabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.HTTP_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.httpEnabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.SNMP_UNSECURE,
            "mibVar.hm2DevSecStatusTrapCause.enum.snmpUnsecure");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.SYSMON_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.sysMonEnabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.EXT_NVM_UPDATE_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.extNVMUpdateEnabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.NO_LINK,
            "mibVar.hm2DevSecStatusTrapCause.enum.noLink");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.HIDISC_WRITE_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.hiDiscWriteEnabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.EXTNVM_LOAD_UNSECURE,
            "mibVar.hm2DevSecStatusTrapCause.enum.loadUnsecure");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.IEC_61850_MMS_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.iec61850Enabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.HTTPS_CERTIFICATE_WARNING,
            "mibVar.hm2DevSecStatusTrapCause.enum.httpsCertificateWarning");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.MODBUS_TCP_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.modbusTCPEnabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.ETHERNET_IP_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.ethernetIPEnabled");
      DEV_SEC_TRAP_CAUSE.put(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.PROFINET_IO_ENABLED,
            "mibVar.hm2DevSecStatusTrapCause.enum.profinetIOEnabled");

      // Merged after both source maps are complete, so later lookups need only this single map.
      TRAP_CAUSE_RESOURCE.putAll(DEV_MON_TRAP_CAUSE);
      TRAP_CAUSE_RESOURCE.putAll(DEV_SEC_TRAP_CAUSE);
   }

   /**
    * Returns the ifIndex values that pass a BaseUPNFilter built from the expression
    * EntryFilter.getNonPhysicalPortFilter(); the agent is queried through
    * BaseDialogUtilities.getIfIndexList and any SNMP failure is passed on.
    */
   public static List<Integer> getPhysicalPortList(SNMPAgent agent) throws Exception {
      return getIfIndexList(agent, new BaseUPNFilter(EntryFilter.getNonPhysicalPortFilter()));
   }

   /**
    * True only if some supported transfer type's name equals the scheme exactly (case-sensitive
    * String.equals); the list is read from the agent property "supportedFileTransferTypes".
    */
   public static boolean checkSupportedURLs(String scheme, AgentModel agent) {

      @SuppressWarnings("unchecked")
      List<ProductDefaults.FileTransferType> list = (List<ProductDefaults.FileTransferType>) agent
            .getProperty("supportedFileTransferTypes");

      // An empty list is treated as a hard error rather than as "not supported", so callers must
      // be ready for a RuntimeException.
      if (list.isEmpty()) {
         throw new RuntimeException("File transfer is not supported");
      }

      for (ProductDefaults.FileTransferType type : list) {
         if (type.getName().equals(scheme)) {
            return true;
         }
      }
      return false;
   }

   private Dialog2Utilities() {

   }

   /**
    * Builds the panel from the token's resources and then fills it from the container through
    * applyModel.
    */
   public static DataPanel createDataPanel(String target, BitSet operation, SNMPContainer container) {
      DataPanel dp = createDataPanel(target, operation);
      dp.applyModel(container);
      return dp;
   }

   public static DataPanel createDataPanel(String target, BitSet buttonSet, WebInterfaceMode mode) {
      // Works on a copy of the caller's BitSet, so clearing bits for offline mode never changes
      // the set the caller passed in.
      BitSet tempButtonSet = new BitSet();
      tempButtonSet.or(buttonSet);
      // In offline mode the WRITE and LOAD operations are removed; for example, a set holding
      // READ, WRITE and LOAD is reduced to READ.
      if (mode.isOffline()) {
         tempButtonSet.clear(Operation.WRITE.getId());
         tempButtonSet.clear(Operation.LOAD.getId());
      }
      DataPanel dp = createDataPanel(target, tempButtonSet);
      return dp;
   }

   /**
    * Same offline rule as the overload above, then delegates to the container overload, so the
    * panel is both built and filled.
    */
   public static DataPanel createDataPanel(String target, BitSet buttonSet, SNMPContainer container, WebInterfaceMode mode) {
      BitSet tempButtonSet = new BitSet();
      tempButtonSet.or(buttonSet);
      if (mode.isOffline()) {
         tempButtonSet.clear(Operation.WRITE.getId());
         tempButtonSet.clear(Operation.LOAD.getId());
      }
      DataPanel dp = createDataPanel(target, tempButtonSet, container);
      return dp;
   }

   /**
    * Each of the following one-line factories only chooses a predefined UPN expression from
    * EntryFilter and hands it to createUPNFilter.
    */
   public static TableRowSorter<MtTableModel> createNonPhysicalAndNonLagPortFilter(MtTableModel tm) {
      return Dialog2Utilities.createUPNFilter(tm, EntryFilter.getNonPhysicalAndNonLagPortFilter());
   }

   public static TableRowSorter<MtTableModel> createNonPhysicalAndNonLREAndNonLagPortFilter(MtTableModel tm) {
      return Dialog2Utilities.createUPNFilter(tm, EntryFilter.getNonPhysicalAndNonLREAndNonLagPortFilter());
   }

   public static TableRowSorter<MtTableModel> createNonPhysicalPortFilter(MtTableModel tm) {
      return Dialog2Utilities.createUPNFilter(tm, EntryFilter.getNonPhysicalPortFilter());
   }

   public static TableRowSorter<MtTableModel> createNonCPUPortFilter(MtTableModel tm) {
      return Dialog2Utilities.createUPNFilter(tm, EntryFilter.getNonCPUPortFilter());
   }

   public static TableRowSorter<MtTableModel> createCPUPortFilter(MtTableModel tm) {
      return Dialog2Utilities.createUPNFilter(tm, EntryFilter.getCPUPortFilter());
   }

   public static TableRowSorter<MtTableModel> createNonPhysicalAndNonLagAndNonVlanPortFilter(MtTableModel tm) {
      return Dialog2Utilities.createUPNFilter(tm, EntryFilter.getNonPhysicalAndNonLagAndNonVlanPortFilter());
   }

   public static TableRowSorter<MtTableModel> createNonPhysicalAndNonLREPortFilter(MtTableModel tm) {
      return Dialog2Utilities.createUPNFilter(tm, EntryFilter.getNonPhysicalAndNonLREPortFilter());
   }

   /**
    * The one UPNEntryFilter object is both the sorter's row filter and registered on the model
    * through addFilterExt, so the sorter and the model hold the same instance.
    */
   public static TableRowSorter<MtTableModel> createUPNFilter(MtTableModel tm, String UPNExpression) {

      TableRowSorter<MtTableModel> sorter = new TableRowSorter<MtTableModel>(tm);
      MtTableModel.UPNEntryFilter rowBasedFilter = new MtTableModel.UPNEntryFilter(UPNExpression);
      sorter.setRowFilter(rowBasedFilter);
      tm.addFilterExt(rowBasedFilter);
      return sorter;
   }

   /**
    * Each expression gets its own UPNEntryFilter, and RowFilter.andFilter shows a row only if
    * every one of them includes it.
    */
   public static TableRowSorter<MtTableModel> createMultipleUPNFilter(MtTableModel tm, String... UPNExpression) {
      TableRowSorter<MtTableModel> sorter = new TableRowSorter<MtTableModel>(tm);
      List<RowFilter<MtTableModel, Integer>> filters = new ArrayList<RowFilter<MtTableModel, Integer>>();

      for (String s : UPNExpression) {
         filters.add(new MtTableModel.UPNEntryFilter(s));
      }

      // With no expressions the list is empty, and an and-filter over no filters includes every
      // row.
      RowFilter<MtTableModel, Integer> filter = RowFilter.andFilter(filters);
      sorter.setRowFilter(filter);
      return sorter;
   }

   /**
    * Combines the LAG filter with the UPN expression through createLAGAndUPNFilter.
    */
   public static TableRowSorter<MtTableModel> createVlanOtherMemberOfLAGAndLagFilter(MtTableModel tm) {
      return Dialog2Utilities.createLAGAndUPNFilter(tm, EntryFilter.getNonPhysicalPortFilter());
   }

   /**
    * Rows of the interfaces that can be router interfaces: physical ports that are no member of a link aggregation,
    * the link aggregations and the VLAN interfaces.
    */
   public static TableRowSorter<MtTableModel> createLagOtherFilter(MtTableModel tm) {
      return Dialog2Utilities.createLAGAndUPNFilter(tm, EntryFilter.getNonPhysicalAndNonLagAndNonVlanPortFilter());
   }

   /**
    * Combines the LRE filter with the UPN expression through createLREAndUPNFilter.
    */
   public static TableRowSorter<MtTableModel> createVlanOtherMemberOfLREFilter(MtTableModel tm) {
      return Dialog2Utilities.createLREAndUPNFilter(tm, EntryFilter.getNonPhysicalAndNonLREPortFilter());
   }

   public static TableRowSorter<MtTableModel> createVlanOtherMemberOfLREAndLREFilter(MtTableModel tm) {
      return Dialog2Utilities.createLREAndUPNFilter(tm, EntryFilter.getNonPhysicalPortFilter());

   }

   /**
    * Applies the LAG, LRE and UPN filters together, so a row must pass all three.
    */
   public static TableRowSorter<MtTableModel> createVlanOtherMemberOfLREMemberOfLagFilter(MtTableModel tm) {
      return Dialog2Utilities.createLAGAndLREAndUPNFilter(tm, EntryFilter.getNonPhysicalAndNonLREAndNonLagPortFilter());

   }

   public static TableRowSorter<MtTableModel> createVlanOtherMemberOfLREAndLREMemberOfLagAndLagFilter(MtTableModel tm) {
      return Dialog2Utilities.createLREAndUPNFilter(tm, EntryFilter.getNonPhysicalPortFilter());
   }

   /**
    * The LAG and LRE filters are registered on the model as requestables and the UPN filter as a
    * filter extension; the sorter uses all three together through an and-filter.
    */
   private static TableRowSorter<MtTableModel> createLAGAndLREAndUPNFilter(MtTableModel tm, String entryFilter) {
      TableRowSorter<MtTableModel> sorter = new TableRowSorter<MtTableModel>(tm);
      List<RowFilter<MtTableModel, Integer>> filters = new ArrayList<RowFilter<MtTableModel, Integer>>();
      MtTableModel.LAGFilter lagfilter = new MtTableModel.LAGFilter();
      MtTableModel.LREFilter lreFilter = new MtTableModel.LREFilter();

      MtTableModel.UPNEntryFilter rowBasedFilter = new MtTableModel.UPNEntryFilter(entryFilter);

      filters.add(lagfilter);
      filters.add(lreFilter);
      filters.add(rowBasedFilter);

      RowFilter<MtTableModel, Integer> allFilter = RowFilter.andFilter(filters);
      sorter.setRowFilter(allFilter);
      tm.addRequestable(lagfilter);
      tm.addRequestable(lreFilter);
      tm.addFilterExt(rowBasedFilter);

      return sorter;
   }

   /**
    * Same pattern as above without the LRE filter: the row must pass the LAG filter and the UPN
    * expression.
    */
   private static TableRowSorter<MtTableModel> createLAGAndUPNFilter(MtTableModel tm, String entryFilter) {
      TableRowSorter<MtTableModel> sorter = new TableRowSorter<MtTableModel>(tm);
      List<RowFilter<MtTableModel, Integer>> filters = new ArrayList<RowFilter<MtTableModel, Integer>>();
      MtTableModel.LAGFilter lagfilter = new MtTableModel.LAGFilter();

      MtTableModel.UPNEntryFilter rowBasedFilter = new MtTableModel.UPNEntryFilter(entryFilter);

      filters.add(lagfilter);
      filters.add(rowBasedFilter);

      RowFilter<MtTableModel, Integer> allFilter = RowFilter.andFilter(filters);
      sorter.setRowFilter(allFilter);
      tm.addRequestable(lagfilter);
      tm.addFilterExt(rowBasedFilter);

      return sorter;
   }

   /**
    * Same pattern with the LRE filter in place of the LAG filter.
    */
   private static TableRowSorter<MtTableModel> createLREAndUPNFilter(MtTableModel tm, String entryFilter) {
      TableRowSorter<MtTableModel> sorter = new TableRowSorter<MtTableModel>(tm);
      List<RowFilter<MtTableModel, Integer>> filters = new ArrayList<RowFilter<MtTableModel, Integer>>();
      MtTableModel.LREFilter lreFilter = new MtTableModel.LREFilter();

      MtTableModel.UPNEntryFilter rowBasedFilter = new MtTableModel.UPNEntryFilter(entryFilter);

      filters.add(lreFilter);
      filters.add(rowBasedFilter);

      RowFilter<MtTableModel, Integer> allFilter = RowFilter.andFilter(filters);
      sorter.setRowFilter(allFilter);
      tm.addRequestable(lreFilter);
      tm.addFilterExt(rowBasedFilter);

      return sorter;
   }

   /**
    * The caller's filter is and-combined with a fresh LAG filter; it is registered on the model
    * only when it is a MtTableModel.FilterExt, while other RowFilters act through the sorter
    * alone.
    */
   public static TableRowSorter<MtTableModel> createLAGFilter(MtTableModel tm, RowFilter<MtTableModel, Integer> filter) {
      TableRowSorter<MtTableModel> sorter = new TableRowSorter<MtTableModel>(tm);
      MtTableModel.LAGFilter lagFilter = new MtTableModel.LAGFilter();
      List<RowFilter<MtTableModel, Integer>> filters = new ArrayList<RowFilter<MtTableModel, Integer>>();
      filters.add(lagFilter);
      filters.add(filter);
      RowFilter<MtTableModel, Integer> allFilter = RowFilter.andFilter(filters);
      sorter.setRowFilter(allFilter);
      tm.addRequestable(lagFilter);
      if (filter instanceof MtTableModel.FilterExt) {
         tm.addFilterExt((MtTableModel.FilterExt) filter);
      }
      return sorter;
   }

   /**
    * Every lookup goes to RESOURCEBUNDLE; a missing key raises MissingResourceException, and
    * callers such as getTreeString rely on that to fall back.
    */
   public static String getString(String token) throws MissingResourceException {
      return Utilities.getString(token, RESOURCEBUNDLE);
   }

   /**
    * MIB attribute texts are stored under "mibVar." + attribute name, e.g. "mibVar.ifMauType".
    */
   public static String getMibString(String token) throws MissingResourceException {
      return getString("mibVar." + token);
   }

   public static String getIconString(String token) throws MissingResourceException {

      return getString(DIALOG + token + ICON);
   }

   /**
    * Prefers the ".tree" key and falls back to ".title"; if both are missing, the exception from
    * the second lookup reaches the caller.
    */
   public static String getTreeString(String token) throws MissingResourceException {
      try {
         return getString(DIALOG + token + TREE);

      } catch (MissingResourceException ex) {
         return getString(DIALOG + token + TITLE);
      }
   }

   /**
    * Mirror of getTreeString: ".title" first, ".tree" as fallback.
    */
   public static String getTitleString(String token) throws MissingResourceException {
      try {
         return getString(DIALOG + token + TITLE);

      } catch (MissingResourceException ex) {
         return getString(DIALOG + token + TREE);
      }
   }

   /**
    * Keeps the order of the input; a single missing key aborts the whole call, so no partial array
    * is returned.
    */
   public static String[] getString(String[] tokens) throws MissingResourceException {
      String[] ret = new String[tokens.length];
      for (int i = 0; i < tokens.length; i++) {
         ret[i] = getString(tokens[i]);
      }
      return ret;
   }

   /**
    * The resource text is a MessageFormat pattern; e.g. a text "Module {0} removed" with
    * parameters {3} gives "Module 3 removed".
    */
   public static String getFormattedString(String token, Object[] parameters) throws MissingResourceException {
      MessageFormat form = new MessageFormat(getString(token));
      String ret = form.format(parameters);
      return ret;
   }

   /**
    * The label is the resource text "mibVar." + attributeName; the next two factories differ only
    * in passing an empty string or null as the label.
    */
   public static BaseElement createElement(String attributeName) {
      return new BaseElement(attributeName, getString("mibVar." + attributeName));
   }

   public static BaseElement createElementWithoutLabel(String attributeName) {
      return new BaseElement(attributeName, "");
   }

   public static BaseElement createElementUnvisibleLabel(String attributeName) {
      return new BaseElement(attributeName, null);
   }

   public static MtTableModel.CombinedAttributeElement createCombinedStringElement(String title,
         final List<String> attributeNames) {
      // The title is a resource key and is resolved here; the attribute list is kept by reference
      // and also drives the split in getWriteableList.
      MtTableModel.CombinedAttributeElement element = new MtTableModel.CombinedAttributeElement(getString(title),
            attributeNames, String.class) {

         @Override
         public String combine(MibTableEntry entry) {

            StringBuilder concatanation = new StringBuilder();
            Iterator<String> it = attributeNames.iterator();
            while (it.hasNext()) {
               concatanation.append(entry.getValue2(it.next()));
               if (it.hasNext()) {
                  concatanation.append(".");
               }
            }
            return concatanation.toString();
         }

         @Override
         public TableEntryList getWriteableList(MibTableEntry entry, Object value) {
            TableEntryList entryList = new TableEntryList();
            // The dot is escaped because split takes a regular expression, in which a bare "."
            // matches any character.
            String[] splitConcatanation = ((String) value).split("\\.");
            // The i-th part is written to the i-th attribute as an Integer; a non-numeric part
            // throws NumberFormatException, more parts than attributes fail in attributeNames.get,
            // and fewer parts write only the leading attributes.
            for (int i = 0; i < splitConcatanation.length; i++) {
               String attributeName = attributeNames.get(i);
               entryList.add(attributeName, Integer.valueOf(splitConcatanation[i]));
            }
            return entryList;
         }

      };
      return element;
   }

   /**
    * Uses the default support set ButtonArea.Support.HELP_BUTTON_SET, which the three-argument
    * overload takes as a parameter.
    */
   public static DataPanel createDataPanel(String token, BitSet operationSet) {
      return createDataPanel(token, operationSet, ButtonArea.Support.HELP_BUTTON_SET);
   }

   public static DataPanel createDataPanel(String token, BitSet operationSet, BitSet supportSet) {
      // The title comes from "dialog." + token + ".title"; the same token is also the panel's help
      // name and the key stem for its icon.
      DataPanel dp = new DataPanel(getString(DIALOG + token + TITLE), operationSet, supportSet);
      dp.setHelpName(token);
      dp.setIcon(ViewUtils.getImage(getIconString(token)));
      return dp;
   }

   public static void showInRootPane(Component parent, String message) {
      // The parent must sit inside a JRootPane: SwingUtilities.getRootPane returns null otherwise,
      // and the next call would then fail.
      JRootPane rootPane = SwingUtilities.getRootPane(parent);
      rootPane.removeAll();
      rootPane.revalidate();
      rootPane.repaint();
      // After everything is removed, a BorderLayout is set and the button is added without a
      // constraint, so it takes the center and fills the whole root pane.
      rootPane.setLayout(new BorderLayout());
      JButton button = new JButton(message);
      rootPane.add(button);
      // Removing the border lets the button look like plain message text across the pane.
      button.setBorder(null);
      rootPane.revalidate();
      rootPane.repaint();
   }

   /**
    * Thin delegate to BaseDialogUtilities; the filter decides which interfaces are in the list.
    */
   public static List<Integer> getIfIndexList(SNMPAgent agent, Filter filter) throws Exception {
      return BaseDialogUtilities.getIfIndexList(agent, filter);
   }

   public static List<Integer> getVlanList(SNMPAgent agent) throws Exception {
      List<Integer> list = new ArrayList<Integer>();
      // Only the static row status column is requested; the VLAN number is read from the index
      // attribute of each row.
      DefaultMibTable table = new DefaultMibTable(agent, new String[] { "dot1qVlanStaticRowStatus" });
      // refreshTable fetches the rows from the agent and must run before iterating, or the
      // iterator has no fresh rows.
      table.refreshTable();

      for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
         MibTableEntry entry = it.next();
         // this depends on the right instance (index!)
         list.add(entry.getGaugeValue("dot1qVlanIndex").intValue());
      }
      return list;
   }

   public static List<Integer> getDynamicVlanList(SNMPAgent agent) throws Exception {
      List<Integer> list = new ArrayList<Integer>();
      // Unlike getVlanList, this reads the standard current-VLAN table, which is created by entry
      // name and then given the agent before the refresh.
      DefaultMibTable table = DefaultMibTable.createStandardMibTable("dot1qVlanCurrentEntry");
      table.setAgent(agent);
      table.refreshTable();

      for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
         MibTableEntry entry = it.next();
         // this depends on the right instance (index!)
         list.add(entry.getGaugeValue("dot1qVlanIndex").intValue());
      }
      return list;
   }

   /**
    * The Base* factories below build list-based Filter objects for getIfIndexList;
    * Filter.andFilter keeps an interface only if every filter in the list accepts it.
    */
   public static Filter createVlanOtherMemberOfLAGFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLAGFilter lagFilter = new BaseLAGFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalAndNonLagPortFilter());

      filters.add(lagFilter);
      filters.add(upnFilter);

      return Filter.andFilter(filters);
   }

   /**
    * The same filter pair as createVlanOtherFilter below: the LAG filter with the
    * non-physical-and-non-VLAN expression.
    */
   public static Filter createOtherMemberOfLAGandLAGFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLAGFilter lagFilter = new BaseLAGFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalAndNonVlanPortFilter());

      filters.add(lagFilter);
      filters.add(upnFilter);

      return Filter.andFilter(filters);
   }

   public static Filter createVlanOtherFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLAGFilter lagFilter = new BaseLAGFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalAndNonVlanPortFilter());

      filters.add(lagFilter);
      filters.add(upnFilter);

      return Filter.andFilter(filters);
   }

   /**
    * Only one filter is in the list, so the and-combination gives the result of the UPN expression
    * alone.
    */
   public static Filter createVlanOtherMemberOfLAGAndLAGFilter() {
      List<Filter> filters = new ArrayList<Filter>();

      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalAndNonLagAndNonVlanPortFilter());

      filters.add(upnFilter);

      return Filter.andFilter(filters);
   }

   /**
    * Pairs the LRE filter with the non-physical-and-non-LRE expression.
    */
   public static Filter createPhysicalLRENonMemberOfLREFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLREFilter lreFilter = new BaseLREFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalAndNonLREPortFilter());
      filters.add(lreFilter);
      filters.add(upnFilter);
      return Filter.andFilter(filters);
   }

   public static Filter createPhysicalLAGNonMemberOfLAGFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLAGFilter lagFilter = new BaseLAGFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalAndNonLagPortFilter());
      filters.add(lagFilter);
      filters.add(upnFilter);
      return Filter.andFilter(filters);
   }

   /**
    * Three filters: LRE, LAG and the combined non-physical, non-LRE and non-LAG expression.
    */
   public static Filter createPhysicalLRELAGNonMemberOfLRENonMemberOfLAGFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLREFilter lreFilter = new BaseLREFilter();
      BaseLAGFilter lagFilter = new BaseLAGFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalAndNonLREAndNonLagPortFilter());
      filters.add(lreFilter);
      filters.add(lagFilter);
      filters.add(upnFilter);
      return Filter.andFilter(filters);
   }

   public static Filter createPhysicalNonMemberOfLREFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLREFilter lreFilter = new BaseLREFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalPortFilter());
      filters.add(lreFilter);
      filters.add(upnFilter);
      return Filter.andFilter(filters);
   }

   public static Filter createPhysicalNonMemberOfLRENonMemberOfLAGFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseLREFilter lreFilter = new BaseLREFilter();
      BaseLAGFilter lagFilter = new BaseLAGFilter();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalPortFilter());
      filters.add(lreFilter);
      filters.add(lagFilter);
      filters.add(upnFilter);
      return Filter.andFilter(filters);
   }

   /**
    * Pairs the non-physical expression with the routing filter.
    */
   public static Filter createPhysicalRoutingPortFilter() {
      List<Filter> filters = new ArrayList<Filter>();
      BaseUPNFilter upnFilter = new BaseUPNFilter(EntryFilter.getNonPhysicalPortFilter());
      BaseRoutingFilter routingFilter = new BaseRoutingFilter();
      filters.add(upnFilter);
      filters.add(routingFilter);
      return Filter.andFilter(filters);
   }

   /**
    * Enum values 1 and 2 map to the localized on and off texts, in that order of buttons.
    */
   public static RadioButtonEditor createOperationRadioButtonEditor() {
      RadioButtonEditor radioButtonEditor = new RadioButtonEditor(new MibEnum(new MibEnum.Entry[] {
            new MibEnum.Entry(1, getString("global.radiobutton.on.text")),
            new MibEnum.Entry(2, getString("global.radiobutton.off.text")) }));
      return radioButtonEditor;
   }

   /**
    * Combo box editor whose choices are rebuilt each time editing starts, from the MAU types that
    * the row's entry lists as possible.
    */
   static class MauTypeComboBoxEditor extends ComboBoxCellEditor<MauTypeConstants.MauType> {

      public MauTypeComboBoxEditor() {
      };

      @Override
      public Component getTableCellEditorComponent(JTable tab, Object value, boolean isSelected, int row, int column) {

         // let super fill in the editorComponent with the data from the cell value
         Component component = super.getTableCellEditorComponent(tab, value, isSelected, row, column);

         // create the mau types from scratch

         JComboBox mciLb = (JComboBox) editorComponent;
         // Old items are removed first, so the choices never carry over from another row.
         mciLb.removeAllItems();
         Object preSelectItem = null;
         // The row index is used directly as an index into the model's entries to read that row's
         // ifMauTypeListBits.
         OctetString typeList = ((MtTableModel) tab.getModel()).getEntryAtIndex(row).getOctetStringValue(
               "ifMauTypeListBits");
         if (typeList != null) {
            BitSet bs = typeList.toBitSet();
            // BitSet.length() is the highest set bit plus one, so every set bit is visited; e.g.
            // bits 3 and 5 set give two candidate types, 3 and 5.
            for (int i = 0; i < bs.length(); i++) {
               if (bs.get(i)) {
                  MauTypeConstants.MauType mauType = MauTypeConstants.getMauType(i);
                  // Bits for which getMauType returns null are skipped, so they never appear as
                  // choices.
                  if (mauType != null) {
                     mciLb.addItem(mauType);
                     if (value != null) {
                        // The cell value is compared with each type's OID, and the matching type
                        // becomes the preselected choice.
                        if (mauType.getMauTypeOid().equals(value)) {
                           preSelectItem = mauType;
                        }
                     }
                  }
               }
            }
         }

         // If no listed type matches the cell value, no preselection is made here.
         if (preSelectItem != null) {
            mciLb.setSelectedItem(preSelectItem);
         }

         return component;
      }

      @Override
      public Object getCellEditorValue() {

         // The editor hands back the OID of the chosen type, the same kind of value it compared
         // against when it opened.
         return ((MauTypeConstants.MauType) getComponent().getSelectedItem()).getMauTypeOid();
      }

   }

   /**
    * Background worker that rereads the MAU state of chosen rows a few times after a change, and
    * redraws the table after each round.
    */
   static class MauTypePoller extends SwingWorker<Void, Void> {

      /**
       * The table to reread; its rows are addressed by the indexes in rowList.
       */
      private final MibTable mibTable;
      /**
       * Milliseconds to wait before the first round.
       */
      private final int initialWaittime;
      private final List<Integer> rowList;
      private final MtTableModel tm;

      public MauTypePoller(MtTableModel tm, MibTable table, int initialWaittime, List<Integer> rowList) {
         super();
         this.tm = tm;
         this.mibTable = table;
         this.initialWaittime = initialWaittime;
         this.rowList = rowList;

      }

      @Override
      protected Void doInBackground() throws Exception {
         try {
            boolean pollAgain = true;
            // The single initial wait happens only before the first round; the later rounds follow
            // each other with no pause.
            Thread.sleep(initialWaittime);
            // the first two rounds always poll, the third only while auto negotiation is pending
            for (int i = 0; i < 3; i++) {
               // From the third round on, polling stops unless a row showed auto negotiation value
               // 2 in the round before.
               if (!(i == 0 || i == 1) && !pollAgain) {
                  break;
               }
               pollAgain = false;
               // The table lock is held while the values are reloaded, so other users of the same
               // lock do not see a half-updated set of rows.
               synchronized (mibTable.getTableLock()) {
                  for (Integer row : rowList) {
                     MibTableEntry entry = mibTable.getEntryAtIndex(row);
                     entry.reloadValue2("ifMauType");
                     entry.reloadValue2("ifMauMediaAvailable");
                     // Auto negotiation is read only where the entry has the attribute; a value of
                     // 2 asks for one more round.
                     if (entry.containsAttributeName("ifMauAutoNegConfig")) {
                        Integer config = (Integer) entry.reloadValue2("ifMauAutoNegConfig");
                        if (config.equals(2)) {
                           pollAgain = true;
                        }
                     }
                  }
               }
               // publish with no data only triggers process on the event thread; Swing may merge
               // several calls into one process call.
               publish();
            }

         } catch (InterruptedException e) {
         } catch (IndexOutOfBoundsException e) {
         } catch (AttributeNotDefinedException e) {
         } catch (SnmpException e) {
         } catch (VarBindException e) {
         }

         return null;
      }

      @Override
      protected void process(List<Void> chunks) {
         // show the new data
         tm.fireTableDataChanged();
      }

   }

   /**
    * Writes a file-transfer user name and password to the device in the background, so that the
    * panel stays usable during the SNMP sets.
    */
   public static class AuthentificationWriter extends DataPanel.AbstractBackgroundRunner<Void> {
      private final OctetString userName;
      private final OctetString password;
      private final SNMPAgent agent;

      public AuthentificationWriter(Component component, SNMPAgent agent, OctetString userName, OctetString password) {
         super(component);
         this.agent = agent;
         this.userName = userName;
         this.password = password;
      }

      public Void doInBackground() throws Exception {

         // The user name is set before the password, in two separate SNMP sets; if the first
         // fails, the second is not tried.
         MibTableUtilities.setScalarVariable(agent, "hm2FMServerUserName", userName);
         MibTableUtilities.setScalarVariable(agent, "hm2FMServerPassword", password);
         return null;
      }

      /**
       * Failures from doInBackground are shown in a dialog over the component given to the
       * constructor.
       */
      public void backgroundExceptionOccured(Exception ex) {
         BaseDialogUtilities.showExceptionDialog(getParentForMessageDialog(), ex);
      }

   }

   /**
    * Splits the credentials off a URI: they are written to the device in the background, and the
    * URI is returned without them.
    */
   public static OctetString processSFTPURL(URI uri, DataPanel dp, String scheme) throws NonInterpretableURIException {

      try {

         // first extract the credentials
         String userInfo = uri.getRawUserInfo();
         // A URI with no user info, or with user info that has no ":"-separated password part,
         // cannot be used and is rejected.
         if (userInfo == null) {
            throw new NonInterpretableURIException(uri.toString());
         }
         String[] auth = (userInfo.split(":"));
         if (auth.length < 2) {
            throw new NonInterpretableURIException(uri.toString());
         }
         // The raw user info still holds percent escapes, so each part is decoded separately; an
         // escaped ":" inside a part therefore does not split it.
         String user = URLDecoder.decode(auth[0], "UTF-8");
         String password = URLDecoder.decode(auth[1], "UTF-8");
         // Only starts the write; the return below does not wait for it, so the device may receive
         // the URL before the credentials are set.
         dp.runInBackground(new AuthentificationWriter(dp, dp.getAgent(), OctetString.valueOf(user), OctetString
               .valueOf(password)));
      } catch (UnsupportedEncodingException ex) {
         throw new NonInterpretableURIException(uri.toString());
      } catch (IllegalArgumentException ex) {
         throw new NonInterpretableURIException(uri.toString());
      }

      return OctetString.valueOf(scheme + "://" + uri.toString().substring(uri.toString().indexOf("@") + 1));
   }

   /**
    * Polls hm2FMNvmState for the current status of the file system while the device reports BUSY.
    * 
    * @param agent
    * @return Device file system status
    * @throws SnmpException
    * @throws SnmpException
    * @throws InterruptedException
    */

   public static Integer pollNVMStatus(AgentModel agent) throws SnmpException, SnmpException, InterruptedException {
      Integer result = null;
      // The loop runs from 0 to POLLING_COUNT inclusive, so at most six reads are made.
      Integer POLLING_COUNT = 5;
      for (int i = 0; i <= POLLING_COUNT; i++) {
         result = (Integer) MibTableUtilities.readScalarVariable(agent, "hm2FMNvmState");
         // Every BUSY reply, the last one included, is followed by a one-second sleep, so six BUSY
         // replies take about six seconds and BUSY is returned.
         if (result.equals(HM2_FILEMGMT_MIB.HM2_FM_NVM_STATE.BUSY)) {
            Thread.sleep(1000);
         } else {
            break;

         }
      }
      return result;
   }

   /**
    * Turns the numeric trap cause index into the name shown after the alarm text.
    */
   private static abstract class TrapCauseIndexConverter {
      public abstract String convert(Integer trapCauseIndex);

   }

   private static class ExternalNVMConverter extends TrapCauseIndexConverter {
      @Override
      public String convert(Integer trapCauseIndex) {
         // Index 1 is "SD", 2 is "USB" and 3 is "SERIAL"; any other index throws a
         // RuntimeException, which getTrapCauseText does not catch.
         switch (trapCauseIndex) {
            case (1):
               return "SD";
            case (2):
               return "USB";
            case (3):
               return "SERIAL";
         }
         throw new RuntimeException(trapCauseIndex + " not defined");
      }
   }

   private static class RedundancyConverter extends TrapCauseIndexConverter {
      @Override
      public String convert(Integer trapCauseIndex) {
         // Index 1 is "MRP", 2 is "PRP", 3 is "HSR" and 4 is "DLR"; other indexes throw, as in the
         // NVM converter.
         switch (trapCauseIndex) {
            case (1):
               return "MRP";
            case (2):
               return "PRP";
            case (3):
               return "HSR";
            case (4):
               return "DLR";
         }
         throw new RuntimeException(trapCauseIndex + " not defined");
      }

   }

   /**
    * Returns null for a cause that is not in TRAP_CAUSE_RESOURCE; for a known cause it starts from
    * the plain resource text.
    */
   public static String getTrapCauseText(AgentModel agent, Integer trapCause, Integer trapCauseIndex) {
      String alarmReasonText = null;
      String resourceString = TRAP_CAUSE_RESOURCE.get(trapCause);
      if (resourceString != null) {
         alarmReasonText = Dialog2Utilities.getString(TRAP_CAUSE_RESOURCE.get(trapCause));
         // Port-related causes add the port ID that the agent's ifIndex converter gives for the
         // index.
         if (trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.LINK_FAILURE)) {
            alarmReasonText += " " + agent.getIfIndexConverter().getPortID(trapCauseIndex);
         } else if (trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.POWER_SUPPLY)) {
            // Power supply adds the raw index number; index 2 appends " 2".
            alarmReasonText += " " + Integer.toString(trapCauseIndex);
         } else if (trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.RING_REDUNDANCY)) {
            // Ring redundancy adds the protocol name; index 3 appends " HSR".
            alarmReasonText += " " + (new RedundancyConverter()).convert(trapCauseIndex);
         } else if (trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.EXT_NVM_NOT_IN_SYNC)
               || trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.EXT_NVM_REMOVAL)) {
            // These causes replace the plain text with the pattern formatted with the storage
            // name; for index 2, {0} becomes "USB".
            alarmReasonText = Dialog2Utilities.getFormattedString(resourceString,
                  new Object[] { (new ExternalNVMConverter().convert(trapCauseIndex)) });
         } else if (trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.MODULE_REMOVAL)) {
            // Module removal formats the pattern with the index number itself.
            alarmReasonText = Dialog2Utilities.getFormattedString(resourceString, new Object[] { trapCauseIndex });
         } else if (trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.NO_LINK)) {
            alarmReasonText += " " + agent.getIfIndexConverter().getPortID(trapCauseIndex);
         } else if (trapCause.equals(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.EXT_NVM_UPDATE_ENABLED)) {
            alarmReasonText = Dialog2Utilities.getFormattedString(resourceString,
                  new Object[] { (new ExternalNVMConverter().convert(trapCauseIndex)) });
         }
      }
      return alarmReasonText;
   }

   public static class MappingEditor extends TextCellEditor<Object> {

      /**
       * Text editor in which an empty field, or the display string typed in any letter case,
       * stands for inactiveValue; any other text is parsed by the MIB format of mibVar.
       */
      public MappingEditor(final String mibVar, final Number inactiveValue, final String displayString) {
         super(new TextFieldFormat.MIBFormat(mibVar) {
            @Override
            public Object getValue(JTextField editor) throws Editor.InvalidValueException {

               // An empty field is checked first, so a cleared cell always commits inactiveValue.
               if (editor.getText().isEmpty()) {
                  return inactiveValue;
               }
               if (editor.getText().equalsIgnoreCase(displayString)) {

                  return inactiveValue;
               }
               // Text that is neither empty nor the display string is parsed and checked by the
               // MIB format, which may raise InvalidValueException.
               return super.getValue(editor);
            }

         });
      }

      public Component getTableCellEditorComponent(JTable tab, Object value, boolean isSelected, int row, int column) {

         // The cell's current value is cleared when editing starts, so confirming without typing
         // commits inactiveValue through the empty-text rule above.
         Component editor = super.getTableCellEditorComponent(tab, value, isSelected, row, column);
         ((JTextField) editor).setText("");
         return editor;
      }

   }
}
