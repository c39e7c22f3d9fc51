package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.common.utils.RPNExpression.InvalidRPNException;
import com.renvaza.network.mib.Converter;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.snmp.VarBind;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * Postfix-Notation (RPN) expression, tokens separated by spaces, evaluated against a {@link MibTableEntry}.
 * 
 * The following operators are supported:
 * <ul>
 * <li> "<Attribute-Name>" getValue: replaced by the value of the attribute; an attribute that cannot be
 * resolved in the given entry is left in the expression </li>
 * <li> "<Attribute-Name>" getOid: replaced by the quoted object id of the attribute </li>
 * <li> convertToAscii: converts the quoted string on the stack into a display string</li>
 * </ul>
 */
public final class RPNEntryExpression {

	private static final String GETVALUE_OP = "getValue";
	private static final String GETOID_OP = "getOid";
	private static final String ASCII_CONVERTER_OP = "convertToAscii";

	private final String expression;

	public RPNEntryExpression(String expression) {
		this.expression = expression;
	}
	
	/**
	 * This method is to extract the included attribute names from this RPN expression.
	 * 
	 * Expected syntax of the expression: <Attribute name>"." <attribute name> . e.g. "EtherCounterTxBroadcast", "EtherCounterTxBroadcast.dummy"
	 * @return returns a list with all required attribute names.
	 */
	public Collection<String> getRequiredAttributes() {
		return getRequiredAttributes(expression);
	}

	/**
	 * This method is to extract the included attribute names from an RPN expression.
	 * 
	 * Expected syntax of the expression: <Attribute name>"." <attribute name> e.g. "EtherCounterTxUnicast.SdlCounterInfo" , "SdlCounterInfo"
	 * @return returns a list with all required attribute names.
	 */
	private static Collection<String> getRequiredAttributes(String expression) {
		final HashSet<String> filterNames = new HashSet<String>();
		final StringTokenizer st = new StringTokenizer(expression, " ");
		String lastToken = null;
		while (st.hasMoreElements()) {
			String o = st.nextToken();
			if (o.equals(GETVALUE_OP)) {
				// The token before getValue is the quoted name; dropping its first and last
				// characters strips the quotes, so "\"Name\"" becomes Name.
				filterNames.add(lastToken.substring(1, lastToken.length() - 1)); // -> add attribute name without quotations
			}
			lastToken = o;
		}
		return filterNames;
	}

	public boolean isTrue(MibTableEntry source) throws AttributeNotDefinedException, InvalidRPNException {
		final RPNEntryExpression rpnExpr = evaluate(source);

		// The evaluated text is scanned again. Any getValue still in it names an attribute the
		// entry could not supply.
		final Collection<String> attributes = getRequiredAttributes(rpnExpr.expression);
		if (attributes.isEmpty()) {
			final String ret = RPNExpression.evaluate(rpnExpr.expression);
			// Only "true", in any case, yields true; any other result is false.
			return Boolean.valueOf(ret);
		} else {
			throw new AttributeNotDefinedException("Missing attributes: " + Arrays.deepToString(attributes.toArray()));
		}
	}
	
	public RPNEntryExpression evaluate(MibTableEntry source) throws InvalidRPNException {
		final Stack<String> stack = new Stack<String>();

		// The lookahead rejects whitespace that is followed by an odd number of quotes up to the
		// end, so a quoted string containing spaces stays one token.
		for (String parameter : expression.split("\\s+(?!([^\"]*\"[^\"]*\")*[^\"]*\"[^\"]*$)")) { // split at whitespace outside of quotes
			if (parameter.equals(GETVALUE_OP)) {
				final String operand = stack.pop();
				if (!RPNExpression.isString(operand)) {
					throw new InvalidRPNException("Parameter mismatch, expected a string: <" + operand + ">");
				}
				final String attributeName = RPNExpression.unquote(operand);

				if (source == null) {
					throw new InvalidRPNException("MibTableEntry is NULL, used for <" + attributeName + ">");
				}

				try {
					final Object value = getValue(attributeName, source);
					stack.push(convertToASN1Format(value));
				} catch (AttributeNotDefinedException nfe) {
					// The operand is pushed before the operator so the rebuilt text reads
					// "\"Name\" getValue" again and can be evaluated later.
					stack.push(operand); // attribute not available in this entry => keep the unresolved getValue in the expression
					stack.push(GETVALUE_OP);
				}
			} else if (parameter.equals(GETOID_OP)) {
				final String operand = stack.pop();
				if (!RPNExpression.isString(operand)) {
					throw new InvalidRPNException("Parameter mismatch, expected a string: <" + operand + ">");
				}
				final String attributeName = RPNExpression.unquote(operand);
				// Resolved from the global MIB, so it needs no entry.
				stack.push(RPNExpression.quote(Mib.getMib().getAttribute(attributeName).getObjectId().toString()));
			} else if (parameter.equals(ASCII_CONVERTER_OP)) {
				stack.push(RPNExpression.quote(Converter.ASCIIConverter.toDisplayString(RPNExpression.unquote(stack.pop()), null)));
			} else { // something else => this is a constant NUMBER or STRING
				stack.push(parameter);
			}
		}
		
		final StringBuilder sb = new StringBuilder();
		while (!stack.isEmpty()) {
			// Popping and inserting at the front restores bottom-to-top order. The result has a
			// leading space: a stack of 1, 2, + gives " 1 2 +".
			sb.insert(0, stack.pop()).insert(0, " ");
		}

		return new RPNEntryExpression(sb.toString());
	}

	private static String convertToASN1Format(Object value) {
		String asn1String = VarBind.getValueAsString(value);
		// Oids, octet strings and addresses are quoted so they stay string operands; other values
		// are pushed bare.
		if (value instanceof Oid) {
			asn1String = RPNExpression.quote(asn1String);
		} else if (value instanceof OctetString) {
			asn1String = RPNExpression.quote(asn1String);
		} else if (value instanceof InetAddress) {
			asn1String = RPNExpression.quote(asn1String);
		}
		return asn1String;
	}

		private Object getValue(String attributeName, MibTableEntry source) throws AttributeNotDefinedException {
			Object value = null;
			String namespace = null;
			// A name with exactly one dot is read as namespace.attribute; any other name is used
			// whole as the attribute name.
			final String[] s = attributeName.split("\\.");
			if (s.length == 2) {
				namespace = s[0];
				attributeName = s[1];
			}
			final MibTable table = source.getMibTable();
			// The namespace must equal the parent attribute name of the table, or of its master
			// table for a joined table. Any other namespace throws, and evaluate keeps the
			// getValue unresolved.
			if (namespace != null) {
				if (table instanceof JoinedMibTable) {
					final JoinedMibTable jTable = (JoinedMibTable) table;
					final MibTable masterTable = jTable.getMasterTable();
					final MibAttribute parentAttribute = masterTable.getParentAttribute();
					if (parentAttribute.getName().equals(namespace)) {
						// In a joined table, a namespaced attribute is read from the master entry,
						// not the joined one.
						value = ((JoinedMibTableEntry) source).getMasterEntry().getValue2(attributeName);
					} else {
						throw new AttributeNotDefinedException("");
					}
				} else {
					final DefaultMibTable dTable = (DefaultMibTable) table;
					final MibAttribute parentAttribute = dTable.getParentAttribute();
					if (parentAttribute.getName().equals(namespace)) {
						value = source.getValue2(attributeName);
					} else {
						throw new AttributeNotDefinedException("");
					}
				}
			} else { // only an attribute name => read it from this entry
				value = source.getValue2(attributeName);
			}
			return value;
		}

}
