package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.components.optionPane.OptionPane;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.ViewUtils;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.filter.Filter;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.DecryptionException;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.utils.Utilities;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;
import com.renvaza.network.http.HttpIOException;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ValueOutOfRangeException;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.ErrorPduException;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.SNMPAgent;
import com.renvaza.network.snmp.table.TimeoutPduException;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BaseDialogUtilities {

    /**
     * The MIBVAR_PREFIX Identifier is needed if a resource name is search in a
     * privat resource bundle.
     */
    public static final String MIBVAR_PREFIX = "mibVar.";
    /**
     * prefix for the URL, if it specifies a dialog.
     */
    public static final String DIALOG_PREFIX_EXTENSION = "http://0.0.0.1/";
    /**
     * prefix for the URL, if it specifies a helpfile.
     */
    public static final String HELP_PREFIX_EXTENSION = "http://0.0.0.2/";
    /**
     * holds the error codes and error message-identifiers for the HTTP
     * Errorcodes.
     */
    private static final Map<Integer, String> httpErrorCodeMap =
            new HashMap<Integer, String>();

    static {
        // Only these two response codes have a localized text. All others use the fallback in
        // getHttpErrorMessage.
        httpErrorCodeMap.put(401, "httpErrorCode.unauthorized.text");
        httpErrorCodeMap.put(503, "httpErrorCode.serviceUnavailable.text");
    }

    /**
     * Builds the element label used as {0} in the invalid-input messages from the source
     * component's text.
     */
    private static String getElementName(
            Editor.InvalidValueException iv) {
        String title = iv.getSource().getText();
        // Line breaks must become spaces before the tag stripping below runs. Otherwise
        // "Max<br>Rate" would lose its separator and read "MaxRate".
        title = title.replaceAll("<br>", " ");
        // The pattern is greedy. It removes from the first '<' that is followed by a character
        // other than '>' up to the last '>' in the text. For example, "<html>Speed" becomes
        // "Speed".
        title = title.replaceAll("<[^\\>].*>", "");
        return title;
    }

	public static class SnmpExtErrorControl {
		public String getLocalizedMessage(ErrorPduException pduEx) {
			StringBuilder s = new StringBuilder();
			// For an OID with two parameters, the output looks like "SNMP Extension Error-Oid:
			// <oid>\n1. Parameter: <a>\n2. Parameter: <b>". Parameters are numbered from 1.
			s.append("SNMP Extension Error-Oid: ")
					.append(pduEx.getExtendErrorObjectIdentity());
			int parameter = 1;
			for (String para : pduEx.getParameterList()) {
				s.append("\n").append(parameter).append(". Parameter: <")
						.append(para).append(">");
				parameter++;
			}
			return s.toString();
		}
	}
 
	/**
	 * This is static, so a control set through setSnmpExtErrorControl applies to every later
	 * ErrorPduException dialog in the process.
	 */
	private static SnmpExtErrorControl SNMP_EXT_ERROR_CONTROL = new SnmpExtErrorControl();

	public static void setSnmpExtErrorControl(SnmpExtErrorControl s) {
		SNMP_EXT_ERROR_CONTROL = s;
	}

    /**
     * Searches for the first occurrence of the passed class, starting with the
     * passed model. If the passed model is not instance of the passed class, the
     * method is called recursively for all children if the model is a
     * MultiDataManager.
     *
     * @param classType
     * @param model
     * @return
     */
    static SNMPContainer getModel(Class<?> classType, SNMPContainer model) {
        // isAssignableFrom lets subclasses of classType match. The model itself is tested before
        // any of its children.
        if (classType.isAssignableFrom(model.getClass())) {
            return model;
        }
        if (model instanceof MultiDataManager) {
            MultiDataManager mdm = (MultiDataManager) model;
            for (int i = 0; i < mdm.getMContainerSize(); ++i) {
                // This is a depth-first search in child index order, and the first match wins. The
                // result is null when nothing in the tree matches.
                SNMPContainer child = getModel(classType, mdm.get(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * @param token the key in the resource bundel of this package
     * @return the string that fits to key
     */
    public static String getString(String token) {
        return Utilities.getString(token,
                DataPanel.class.getPackage().getName() + ".Resources");
    }

    /**
     * @param token key for the message
     * @param parameters the parameters to replace placeholders in the message
     * @return formatted error message
     * @throws java.util.MissingResourceException if the given key does not
     * exist
     */
    public static String getFormattedString(String token, Object[] parameters)
            throws MissingResourceException {
        // The resource text is a MessageFormat pattern, so {0}, {1}, … are replaced by the
        // parameters in order. A single apostrophe in the text acts as a quote character and must
        // be doubled to appear.
        MessageFormat form = new MessageFormat(getString(token));
        String ret = form.format(parameters);
        return ret;
    }
    /*
     * -----------------------------------
     *       Exception dialogue
     * -----------------------------------
     */

    /**
     * Shows an exception dialog.
     *
     * @param component the component used with JOptionPane.
     * @param ex the exception to interpret.
     */
    public static void showExceptionDialog(Component component, Throwable ex) {

        // Option dialogs must be opened on the event dispatch thread. The assertion is only
        // checked when assertions are enabled.
        assert EventQueue.isDispatchThread();

        // The error dialog returns true only when the user picks the first button, "show stack
        // trace". The stack trace is then shown and the same error dialog opens again. The loop
        // ends when the user picks cancel or closes the dialog.
        while (BaseDialogUtilities.displayException(component, ex)) {
            showStackTrace(component, ex);
        }
    }//showExceptionDialog

    /**
     * Shows an exception dialog with a given error text.
     *
     * @param component the component used with JOptionPane.
     * @param ex the exception whose stack trace may be shown.
     * @param errorText the text to display.
     */
    public static void showExceptionDialog(Component component, Throwable ex,
            String errorText) {

        assert EventQueue.isDispatchThread();

        while (BaseDialogUtilities.displayException(component, errorText)) {
            showStackTrace(component, ex);
        }
    }//showExceptionDialog

    /**
     * Shows an error text.
     *
     * @param component the component used with JOptionPane.
     * @param errorText to be displayed by user
     * @return true, if the user wants to see the stacktrace; false otherwise.
     */
    private static boolean displayException(
            Component component, String errorText) {

        // stack trace dialog wanted ?
        String[] param
                = new String[]{
                    getString("errorDialog.button.showstacktrace.text"),
                    getString("errorDialog.button.cancel.text")};

        // YES_OPTION is the index of the first entry in param, the stack-trace button. The default
        // selection is param[1], the cancel button. Closing the window returns CLOSED_OPTION,
        // which also counts as false.
        return OptionPane.showOptionDialog(
                component,
                getFormattedLocalizedExceptionText(errorText),
                getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                param,
                param[1])
                == JOptionPane.YES_OPTION;

    }//displayException

    /**
     * Shows an exception to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param ex the exception to interpret.
     * @return true, if the user wants to see the stacktrace; false otherwise.
     */
    private static boolean displayException(
            Component component, Throwable ex) {

        // This starts as NO_OPTION because the OperationException branch never assigns it. That
        // dialog has no stack-trace button, so the loop in showExceptionDialog shows it only once.
        int result = JOptionPane.NO_OPTION;

        // stack trace dialog wanted ?
        String[] param
                = new String[]{
                    getString("errorDialog.button.showstacktrace.text"),
                    getString("errorDialog.button.cancel.text")};

        //Is it an OperationException?
        OperationException operationException = getOperationException(ex);
        // The checks run in a fixed order, and the first type found anywhere in the cause chain
        // decides the dialog. An OperationException wrapping an ErrorPduException is therefore
        // shown as an operation exception. Moving a branch changes which dialog wins for nested
        // causes.
        if (operationException != null) {
            BaseDialogUtilities.showOperationException(component, operationException);
        } else {
            //Is it an InvalidValueException?
            Editor.InvalidValueException ive = getInvalidValueException(ex);
            if (ive != null) {
                result = showInvalidValueException(component, ive, param);
            } else {
                // is it an ErrorPduException ?
                ErrorPduException epe = getErrorPduException(ex);
                if (epe != null) {
                    result = showErrorPduException(component, epe, param);
                } else {
                    //Is it an TimeoutPduException?
                    TimeoutPduException tpe = getTimeoutPduException(ex);
                    if (tpe != null) {
                        result = showTimeoutPduException(component, tpe, param);
                    } else {
                        //Is it an NoRouteToHostException?
                        NoRouteToHostException noRoute = getNoRouteToHostException(ex);
                        if (noRoute != null) {
                            result = showNoRouteToHostException(component, noRoute, param);
                        } else {
                            //is it an SnmpException?
                            SnmpException snmpE = getSnmpException(ex);
                            if (snmpE != null) {
                                result = showSnmpException(component, snmpE, param);
                            } else {
                                NoMoreEntriesAllowedException noMoreE = getNoMoreEntriesAllowedException(ex);
                                if (noMoreE != null) {
                                    result = showNoMoreEntriesAllowedException(component, noMoreE, param);
                                } else {
                                    HttpIOException httpIOExp = getHttpIOException(ex);
                                    if (httpIOExp != null) {
                                        result = showHttpIOException(component, httpIOExp);
                                    } else {
                                        // is it a DecryptionException
                                        DecryptionException decryptEx =
                                                getDecryptionException(ex);
                                        if (decryptEx != null) {
                                            result = showDecryptionException(
                                                    component, decryptEx, param);
                                        } else {
                                            // This is the fallback. Only the top-level throwable's
                                            // own message is used, not a cause's, and it is cut to
                                            // 30 characters.
                                            result = showGenericException(
                                                    component, ex.getLocalizedMessage(), param);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result == JOptionPane.YES_OPTION;

    }//displayException

    /**
     * Shows the given exception's stack trace.
     *
     * @param component the component used with JOptionPane.
     * @param throwable the exception to show the stack trace of.
     */
    private static void showStackTrace(Component component,
            Throwable throwable) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The stack trace is written into memory so it can be placed in the text area. toString()
        // decodes it with the platform default charset.
        PrintStream ps = new PrintStream(baos);
        throwable.printStackTrace(ps);

        // Ten rows by 100 columns sets the preferred size. The scroll pane handles longer traces.
        JTextArea textArea = new JTextArea(10, 100);
        textArea.setText(baos.toString());

        OptionPane.showMessageDialog(component,
                new JScrollPane(textArea),
                "Stacktrace",
                JOptionPane.INFORMATION_MESSAGE);

    }//showStackTrace

    /**
     * Shows an ErrorPduException to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param pduEx the ErrorPduException to interpret.
     * @param options the to display buttons.
     *
     * @return JOptionPane.YES_OPTION or JOptionPane.NO_OPTION.
     */
    private static int showErrorPduException(Component component, ErrorPduException pduEx,
            Object[] options) {
        StringBuilder s = new StringBuilder();
            Oid extError = pduEx.getExtendErrorObjectIdentity();
        if (extError != null) {
			// A present extended error OID takes precedence over the plain error status. The text
			// then comes from whichever SnmpExtErrorControl was installed last.
			s.append(SNMP_EXT_ERROR_CONTROL.getLocalizedMessage(pduEx));
        } else if (pduEx.getErrorCode() == 16
                || pduEx.getErrorCode() == 6) {
            // SNMP error status authorizationError or noAccess
            s.append(getString("errorDialog.snmperror.authorizationError.text"));
        } else {
            // general SNMP-Error
            s.append(getString("errorDialog.snmperror.general.text"));
        }//if
        // stack trace dialog wanted ?
        int result = OptionPane.showOptionDialog(component,
                s.toString(),
                getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

        return result;

    }//showErrorPduException

    /**
     * Shows an NoMoreEntriesAllowedException to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param pduEx the NoMoreEntriesAllowedException to interpret.
     * @param options the to display buttons.
     *
     * @return JOptionPane.NO_OPTION.
     */
    private static int showNoMoreEntriesAllowedException(Component component,
            NoMoreEntriesAllowedException pduEx,
            Object[] options) {
        // This shows a plain message dialog without a stack-trace button. The method always
        // returns NO_OPTION, so the exception dialog loop ends after it.
        String value = pduEx.getMessage();
        OptionPane.showMessageDialog(component, value);
        int result = JOptionPane.NO_OPTION;
        return result;

    }//showNoMoreEntriesAllowedException

    /**
     * Shows an showNoRouteToHostException to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param ex the NoRouteToHostException to interpret.
     * @param options the to display buttons.
     *
     * @return JOptionPane.YES_OPTION or JOptionPane.NO_OPTION.
     */
    private static int showNoRouteToHostException(Component component,
            NoRouteToHostException ex, Object[] options) {
        StringBuilder s = new StringBuilder();
        s.append(getString("errorDialog.noRouteToHost.text"));

        // stack trace dialog wanted ?
        int result = OptionPane.showOptionDialog(component,
                s.toString(),
                getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

        return result;
    }//showNoRouteToHostException

    /**
     * Shows an SnmpException to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param ex the SnmpException to interpret.
     * @param options the to display buttons.
     *
     * @return JOptionPane.YES_OPTION or JOptionPane.NO_OPTION.
     */
    private static int showSnmpException(Component component,
            SnmpException ex,
            Object[] options) {
        StringBuilder s = new StringBuilder();
        // 14: wrong digests
        if (ex.getError() == 14) {
            s.append(getString("errorDialog.snmperror.wrongDigests.text"));
        } else {
            // general SNMP-Error
            s.append(getString("errorDialog.snmperror.general.text"));
        }

        // stack trace dialog wanted ?
        int result = OptionPane.showOptionDialog(component,
                s.toString(),
                getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

        return result;

    }//showSnmpException

    /**
     * Shows an TimeoutPduException to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param pduEx the TimeoutPduException to interpret.
     * @param options the to display buttons.
     *
     * @return JOptionPane.YES_OPTION or JOptionPane.NO_OPTION.
     */
    private static int showTimeoutPduException(Component component, TimeoutPduException pduEx,
            Object[] options) {

        String msg = null;
        // 163 (0xA3): SetRequest PDU
        if (pduEx.getSNMPMessage().getNonTrapPDU().getType() == 163) {
            msg = getString("errorDialog.timeout.write.text");
        } else {
            msg = getString("errorDialog.timeout.read.text");
        }//if

        // stack trace dialog wanted ?
        int result = OptionPane.showOptionDialog(component,
                msg,
                getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

        return result;
    }//showTimeoutPduException

    /**
     * Shows an InvalidValueException to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param iv the InvalidValueException to interpret.
     * @param options the to display buttons.
     *
     * @return JOptionPane.YES_OPTION or JOptionPane.NO_OPTION.
     */
    private static int showInvalidValueException(Component component,
            Editor.InvalidValueException iv,
            Object[] options) {

        String msg = BaseDialogUtilities.getString(
                "errorDialog.invalidInput.text");
        // Only the cause is inspected. In both range messages, {0} is the element name and {1} is
        // the range object.
        if (iv.getCause() instanceof ValueOutOfRangeException) {
            ValueOutOfRangeException vo =
                    (ValueOutOfRangeException) iv.getCause();

            MessageFormat form;
            // The range's hasRanges() result selects which of the two resource texts is used.
            if (vo.getRange().hasRanges()) {
                form = new MessageFormat(BaseDialogUtilities.getString(
                        "errorDialog.invalidInput.outOfRange.text"));
            } else {
                form = new MessageFormat(BaseDialogUtilities.getString(
                        "errorDialog.invalidInput.outOfRangeValues.text"));
            }

            String title = BaseDialogUtilities.getElementName(iv);
            msg = form.format(new Object[]{title, vo.getRange()});

        } else if (iv.getCause() instanceof NotConvertableException) {
            NotConvertableException nv =
                    (NotConvertableException) iv.getCause();

            MessageFormat form = new MessageFormat(BaseDialogUtilities
                    .getString("errorDialog.invalidInput.notConvertable.text"));

            String title = BaseDialogUtilities.getElementName(iv);
            msg = form.format(new Object[]{title, nv.getInput()});

        } else if (iv.getCause() != null) {
            // Any other cause shows its own localized message. Without a cause, the generic
            // invalid-input text set above remains.
            msg = iv.getCause().getLocalizedMessage();

        }

        // stack trace dialog wanted ?
        int result = OptionPane.showOptionDialog(component,
                msg,
                BaseDialogUtilities.getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

        return result;

    }//showInvalidValueException

    /**
     * Shows a HttpIOException.
     *
     * @param component the component used with JOptionPane.
     * @param ex the exception to interpret.
     * @return JOptionPane.NO_OPTION.
     */
    private static int showHttpIOException(Component component,
            HttpIOException ex) {

        // Like the NoMoreEntriesAllowedException case, this offers no stack trace and always
        // returns NO_OPTION.
        String msg = getHttpErrorMessage(ex.getResponseCode());
        OptionPane.showMessageDialog(component, msg);
        int result = JOptionPane.NO_OPTION;
        return result;
    }//showHttpIOException

    /**
     * Creates a message text for the HttpResponseCode.
     *
     * @param responseCode to create the message text.
     * @return the created message text.
     */
    private static String getHttpErrorMessage(int responseCode) {
        try {
            // Only 401 and 503 have a resource key, so any other code passes null to the lookup.
            // If the lookup throws for any reason, the text falls back to "HTTP-Error: <code>".
            // For example, 503 gives "<resource text> (503)", and a failing lookup for 404 gives
            // "HTTP-Error: 404".
            return getString(httpErrorCodeMap.get(responseCode))
                    + " (" + responseCode + ")";
        } catch (Exception ex) {
            return "HTTP-Error: " + responseCode;
        }
    }//getHttpErrorMessage

    /**
     * Shows an DecryptionException to interpret.
     *
     * @param component the component used with JOptionPane.
     * @param decryptEx the DecryptionException to interpret.
     * @param options the to display buttons.
     *
     * @return JOptionPane.YES_OPTION or JOptionPane.NO_OPTION.
     */
    private static int showDecryptionException(Component component, DecryptionException decryptEx,
            Object[] options) {

        String msg = null;
        switch (decryptEx.getType()) {
            case WRONG_PASSWORD:
                msg = getString("errorDialog.decryptionError.wrongPassword");
                break;
            case GENERIC:
                msg = getString("errorDialog.decryptionError.generic");
                break;
            default:
                // Types other than WRONG_PASSWORD and GENERIC get this fixed, untranslated text.
                msg = "Exception type Not specified";
                break;
        }

        // stack trace dialog wanted ?
        int result = OptionPane.showOptionDialog(component,
                msg,
                getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

        return result;
    }//showDecryptionException

    /**
     * Gets the ErrorPduException.
     *
     * @param throwable to retrieve the ErrorPduException from.
     * @return the ErrorPduException or null if the given throwable is not an
     * ErrorPduException and no ErrorPduException is a cause within the given
     * throwable.
     */
    private static ErrorPduException getErrorPduException(Throwable throwable) {
        // This walks the cause chain recursively. The first matching throwable, closest to the
        // top, is returned.
        if (throwable instanceof ErrorPduException) {
            return (ErrorPduException) throwable;
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            return getErrorPduException(cause);
        }
        return null;
    }//getErrorPduException

    /**
     * Gets the NoRouteToHostException.
     *
     * @param throwable to retrieve the NoRouteToHostException from.
     * @return the NoRouteToHostException or null if the given throwable is not
     * an NoRouteToHostException and no NoRouteToHostException is a cause
     * within the given throwable.
     */
    private static NoRouteToHostException getNoRouteToHostException(Throwable throwable) {

        // This is the loop form of the same cause-chain search. It returns null once the chain
        // ends without a match.
        while (throwable != null && !(throwable instanceof NoRouteToHostException)) {
            throwable = throwable.getCause();
        }
        return (NoRouteToHostException) throwable;
    }//getNoRouteToHostException

    /**
     * Gets the InvalidValueException.
     *
     * @param throwable contains to the InvalidValueException or to a cause of
     * the InvalidValueException.
     * @return the InvalidValueException or null.
     */
    private static Editor.InvalidValueException getInvalidValueException(Throwable throwable) {

        while (throwable != null && !(throwable instanceof Editor.InvalidValueException)) {
            throwable = throwable.getCause();
        }
        return (Editor.InvalidValueException) throwable;
    }//getInvalidValueException

    /**
     * Gets the OperationException.
     *
     * @param throwable contains to the OperationException or to a cause of
     * the OperationException.
     * @return the OperationException or null.
     */
    private static OperationException getOperationException(Throwable throwable) {

        while (throwable != null && !(throwable instanceof OperationException)) {
            throwable = throwable.getCause();
        }
        return (OperationException) throwable;
    }//getOperationException

    /**
     * Gets the SnmpException.
     *
     * @param throwable to retrieve the SnmpException from.
     * @return the SnmpException or null if the given throwable is not an
     * SnmpException and snmpException is not a cause of the given throwable.
     */
    private static SnmpException getSnmpException(Throwable throwable) {
        if (throwable instanceof SnmpException) {
            return (SnmpException) throwable;
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            return getSnmpException(cause);
        }
        return null;
    }//getSnmpException

    /**
     * Gets the TimeoutPduException.
     *
     * @param throwable to retrieve the TimeoutPduException from.
     * @return the TimeoutPduException or null if the given throwable is not an
     * TimeoutPduException and TimeoutPduException is not a cause of the given
     * throwable.
     */
    private static TimeoutPduException getTimeoutPduException(Throwable throwable) {
        if (throwable instanceof TimeoutPduException) {
            return (TimeoutPduException) throwable;
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            return getTimeoutPduException(cause);
        }
        return null;
    }//getTimeoutPduException

    /**
     * Gets the NoMoreEntriesAllowedException.
     *
     * @param throwable to retrieve the NoMoreEntriesAllowedException from.
     * @return the NoMoreEntriesAllowedException or null if neither the given
     * throwable nor one of its causes is an NoMoreEntriesAllowedException.
     */
    private static NoMoreEntriesAllowedException getNoMoreEntriesAllowedException(
            Throwable throwable) {
        if (throwable instanceof NoMoreEntriesAllowedException) {
            return (NoMoreEntriesAllowedException) throwable;
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            return getNoMoreEntriesAllowedException(cause);
        }
        return null;
    }//getNoMoreEntriesAllowedException

    /**
     * Gets the HttpIOException.
     *
     * @param throwable to retrieve the HttpIOException from.
     * @return the HttpIOException or null if neither the given throwable nor
     * one of its causes is an HttpIOException.
     */
    private static HttpIOException getHttpIOException(Throwable throwable) {

        if (throwable instanceof HttpIOException) {
            return (HttpIOException) throwable;
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            return getHttpIOException(cause);
        }
        return null;
    }//getHttpIOException

    /**
     * Gets the DecryptionException.
     *
     * @param throwable to retrieve the DecryptionException from.
     * @return the DecryptionException or null if neither the given throwable
     * nor one of its causes is a DecryptionException.
     */
    private static DecryptionException getDecryptionException(Throwable throwable) {

        if (throwable instanceof DecryptionException) {
            return (DecryptionException) throwable;
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            return getDecryptionException(cause);
        }
        return null;
    }//getDecryptionException

    /**
     * Shows a generic exception dialog for unknown exceptions.
     *
     * @param component the component used with JOptionPane.
     * @param localizedExceptionText the exception message to display.
     * @param options the to display buttons.
     * @return JOptionPane.YES_OPTION or JOptionPane.NO_OPTION.
     */
    private static int showGenericException(Component component,
            String localizedExceptionText,
            Object[] options) {


        return OptionPane.showOptionDialog(component,
                getString("errorDialog.genericError.text")
                + getFormattedLocalizedExceptionText(localizedExceptionText),
                getString("errorDialog.title.text"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

    }//showGenericException

    /**
     * Shows a operation exception dialog.
     *
     * @param component the component used with JOptionPane.
     * @param exception the exception to interpret.
     */
    private static void showOperationException(Component component,
            OperationException exception) {
        StringBuilder message = new StringBuilder();
        // The title key depends on the operation, for example "errorDialog.title.<operation>".
        // That key must exist in the package resources for every operation that can fail.
        String title = getString("errorDialog.title."
                + exception.getOperation());
        int messageType = JOptionPane.ERROR_MESSAGE;
        // Only an InvalidDataException adds a body. Any other OperationException shows an empty
        // message under the operation-specific title.
        if (exception instanceof InvalidDataException) {
            messageType = JOptionPane.INFORMATION_MESSAGE;
            message.append(getString("errorDialog.text.invalidDataException"));
            message.append("<br>");
            // Each invalid OID path goes on its own line after the introductory text.
            for (OIDPath oPath : ((InvalidDataException) exception).getInvalidData()) {
                message.append(oPath.toString()).append("<br>");
            }
        }
        OptionPane.showMessageDialog(component, message.toString(), title, messageType);

    }//showOperationException

    /**
     * <p>
     * Returns the exception message ( {@link Throwable#getLocalizedMessage getLocalizedMessage() }
     * ), if the message length is less than 30 characters, otherwise returns the
     * first 30 characters only.
     * </p>
     *
     * @param localizedExceptionText 	The exception message which has to be
     * formatted.
     * @return The formatted message.
     */
    private static String getFormattedLocalizedExceptionText(
            String localizedExceptionText) {
        // A throwable without a message yields null here. Returning "" makes the generic dialog
        // show only its prefix text instead of "null".
        if (localizedExceptionText == null) {
            return "";
        }
        // Messages shorter than 30 characters are returned unchanged. Anything of 30 or more
        // characters keeps its first 30 characters and gets " ..." appended. A 45-character
        // message becomes 34 characters, and a message of exactly 30 characters still gets " ...".
        return (localizedExceptionText.length() < 30)
                ? localizedExceptionText
                : localizedExceptionText.substring(0, 30) + " ...";
    }

    //*****************************************************************
    //*****************************************************************
    //                  methode for create dialog
    //*****************************************************************
    //*****************************************************************
    public static List<Integer> getIfIndexList(
            SNMPAgent agent, Filter filter) throws Exception {
        // This method reads the interface table from the agent and must not block the event
        // dispatch thread. It is the counterpart of the assertion in showExceptionDialog.
        assert !EventQueue.isDispatchThread();
        DefaultMibTable table = new DefaultMibTable(agent, new String[]{
                    "ifType"});

        // Both the table and the filter get their data from the agent before any entry is tested.
        table.refreshTable();

        filter.load(agent);
        return BaseDialogUtilities.getIfIndexList(table, filter);
    }

    public static List<Integer> getIfIndexList(
            MibTable ifTable, Filter filter) {
        // The result keeps the table's iteration order. It is empty when no entry passes the
        // filter.
        List<Integer> ifIndices = new ArrayList<Integer>();
        Iterator<MibTableEntry> it = ifTable.getIterator();
        while (it.hasNext()) {
            MibTableEntry mibEntry = it.next();
            if (filter.include(mibEntry)) {
                ifIndices.add(mibEntry.getIntegerValue("ifIndex"));
            }
        }
        return ifIndices;
    }

    /**
     * @param resourceName resource name of the operation
     * @param token identifier for the expected message
     * @return the created message
     * @throws java.util.MissingResourceException if the case of a missing
     * message identifier in the associated resource bundle
     */
    public static String getMibString(String resourceName, String token)
            throws MissingResourceException {
        // Every MIB variable key gets the prefix. For example, token "ifSpeed" is looked up as
        // "mibVar.ifSpeed" in the named bundle.
        return BaseDialogUtilities.getString(
                resourceName,
                MIBVAR_PREFIX + token);
    }

    public static String getString(String resourceName, String token) {
        return Utilities.getString(token, resourceName);
    }

    public static BaseElement createElement(String resourceName,
            String attributeName) {
        // The attribute name serves both as the element's name and, with the prefix, as its label
        // key.
        return new BaseElement(attributeName, getMibString(resourceName, attributeName));
    }

    public static DataPanel createDataPanel(String target, String resourceName,
            BitSet operation, SNMPContainer container) {
        // The panel is built first and then bound to the container, so the model is applied to a
        // fully configured panel.
        DataPanel dp = createDataPanel(target, resourceName, operation);
        dp.applyModel(container);
        return dp;
    }

    private static BitSet getButtonSet(BitSet buttonSet,
            WebInterfaceMode mode) {
        // This works on a copy so that the caller's BitSet is never modified.
        BitSet tempButtonSet = new BitSet();
        tempButtonSet.or(buttonSet);
        // In offline mode only WRITE and LOAD are removed; every other requested button stays.
        if (mode.isOffline()) {
            // No data is sent in offline mode,
            // so the write and load buttons are removed from the given set.
            tempButtonSet.clear(Operation.WRITE.getId());
            tempButtonSet.clear(Operation.LOAD.getId());
        }
        return tempButtonSet;
    }

    public static DataPanel createDataPanel(String target, String resourceName,
            BitSet buttonSet, SNMPContainer container,
            WebInterfaceMode mode) {
        return createDataPanel(target, resourceName,
                getButtonSet(buttonSet, mode), container);
    }

    public static DataPanel createDataPanel(String token, String resourceName,
            BitSet buttonSet) {
        // The token selects both resource keys, "dialog.<token>.title" and "dialog.<token>.icon".
        // The same token is also used as the help name.
        DataPanel dp = new DataPanel(
                BaseDialogUtilities.getString(
                resourceName, "dialog." + token + ".title"), buttonSet);
        dp.setHelpName(token);
        dp.setIcon(ViewUtils.getImage(
                BaseDialogUtilities.getString(
                resourceName, "dialog." + token + ".icon")));
        return dp;
    }

    public static List<String> createPortList(List<Integer> ifIndexList,
            IfIndexConverter converter) {
        List<String> ports = new ArrayList<String>();
        for (Integer i : ifIndexList) {
            // The result has the same size and order as ifIndexList, one converted port ID per
            // index.
            ports.add(converter.getPortID(i.intValue()));
        }
        return ports;
    }
    //*****************************************************************
    //*****************************************************************
    //                  methode for URL
    //*****************************************************************
    //*****************************************************************

    /**
     * Returns a dialog link for a dialog defined by its logical name.
     *
     * @param targetName the logical dialog name used to access the dialog.
     * @return an URL to display the dialog if clicked in a JEditorPane.
     */
    public static URL buildDialogURL(String targetName) {
        URL url;
        try {
            url = new URL(DIALOG_PREFIX_EXTENSION + targetName);
        } catch (MalformedURLException ex) {
            // A malformed URL is turned into an unchecked exception without a message or cause.
            throw new RuntimeException();
        }
        return url;
    }

    public static boolean isDialogLink(URL link) {
        // Classification compares only the start of the URL's external form with the prefix.
        return link.toExternalForm().startsWith(DIALOG_PREFIX_EXTENSION);
    }

    public static boolean isHelpLink(URL link) {
        return link.toExternalForm().startsWith(HELP_PREFIX_EXTENSION);
    }

    public static boolean isExternalLink(URL link) {
        // Any link with neither the dialog prefix nor the help prefix counts as external.
        return !isHelpLink(link) && !isDialogLink(link);
    }

    public static String getFileName(URL link) {
        String path = link.getPath();
        return path.substring(path.lastIndexOf("/") + 1);
    }
}
