package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidException;
import com.renvaza.network.mib.Mib;

import java.util.Collection;
import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * Builds an {@link Oid} from an RPN expression.
 */
public class OidBuilder {

	/**
	 * This method is to extract the included attribute names from an RPN expression.
	 * 
	 * Expected syntax of the expression: <Attribute name>"." <attribute name> e.g. "EtherCounterTxUnicast.SdlCounterInfo" , "SdlCounterInfo"
	 * @return returns a list with all required attribute names.
	 */
	public static Collection<String> getFilterNames(String expression) {
		final StringTokenizer st = new StringTokenizer(expression, " ");
		final HashSet<String> filterNames = new HashSet<String>();
		String lastToken = null;
		while (st.hasMoreElements()) {
			String o = st.nextToken();
			if (o.equals("getValue")) {
				// The token just before getValue must be a quoted name, since its first and last
				// characters are cut off without checking.
				filterNames.add(lastToken.substring(1, lastToken.length() - 1)); // -> add attribute name without quotations
			}
			lastToken = o;
		}
		return filterNames;
	}

	private static boolean isOperand(Object operand) {
		return operand.equals("+") || operand.equals("masterIndex") || operand.equals("getValue") || operand.equals("getOid");
	}

	private static boolean isString(String s) {
		return s.startsWith("\"") && s.endsWith("\"");
	}

	private static boolean isInteger(String s) {
		return !isString(s);
	}

	/**
	 * 
	 * @param s the string to extract the string without quotes
	 * @param mustHave if true, then the string <code>s</code> must have quotes
	 * @return s without quotes
	 * @throws IllegalArgumentException if the given string(s) does not have quotes and the parameter mustHave is set to true
	 */
	private static String getWithoutQuotes(String s, boolean mustHave) throws IllegalArgumentException {
		final boolean isString = isString(s);
		if (mustHave && !isString) {
			throw new IllegalArgumentException();
		} else {
			return isString ? s.substring(1, s.length() - 1) : s;
		}
	}

	private static String evaluate(Stack<String> stack, String operand, MibTableEntry entry) {
		if (operand.equals("+")) {
			// Operands come off in reverse order, so op1 is the left one; swapping them would
			// reverse string concatenation.
			final String op2 = stack.pop();
			final String op1 = stack.pop();
			// Any unquoted token counts as an integer, so both sides must be unquoted to add
			// numerically: "1 1 +" gives 2, while "1 \"1\" +" gives "11".
			if (isInteger(op1) && isInteger(op2)) {
				return Integer.toString(Integer.parseInt(op1) + Integer.parseInt(op2));
			} else {
				return quote(getWithoutQuotes(op1, false) + getWithoutQuotes(op2, false));
			}
		} else if (operand.equals("masterIndex")) {
			return quote(entry.getIndex());
		} else if (operand.equals("getValue")) {
			final String op1 = stack.pop();
			final Object value = entry.getValue(getWithoutQuotes(op1, true));
			// A missing value becomes the unquoted token null, which evaluate turns into a null
			// Oid; adding it to an integer fails with NumberFormatException.
			return value == null ? "null" : quote(value);
		} else if (operand.equals("getOid")) {
			final String op1 = stack.pop();
			// Names for getValue and getOid must be quoted; otherwise the IllegalArgumentException
			// is not wrapped by the caller.
			return quote(Mib.getMib().getObjectType(getWithoutQuotes(op1, true)).getObjectId());
		}
		// this will never happen
		return null;
	}

	private static String quote(Object o) {
		final String s = o instanceof String ? (String) o : o.toString();
		StringBuilder sb = new StringBuilder(s.length() + 2);
		sb.append("\"").append(s).append("\"");
		return sb.toString();
	}

	public static Oid evaluate(String expression, MibTableEntry entry) throws RuntimeException {
		final StringTokenizer st = new StringTokenizer(expression, " ");
		final Stack<String> stack = new Stack<String>();
		try {
			while (st.hasMoreElements()) {
				final String s = st.nextToken();
				if (isOperand(s)) {
					stack.push(evaluate(stack, s, entry));
				} else {
					stack.push(s);
				}
			}
			// Exactly one result must remain: an empty stack or leftover tokens both end in a
			// RuntimeException naming the expression.
			final String retValue = getWithoutQuotes(stack.pop(), false);

			if (!stack.isEmpty()) {
				throw new RuntimeException(getErrorText(expression));
			} else {
				return retValue.equals("null") ? null : new Oid(retValue);
			}
		} catch (OidException e) {
			throw new RuntimeException(getErrorText(expression), e);
		} catch (EmptyStackException e) {
			throw new RuntimeException(getErrorText(expression), e);
		} catch (NumberFormatException e) {
			throw new RuntimeException(getErrorText(expression), e);
		} catch (AttributeNotDefinedException e) {
			throw new RuntimeException(getErrorText(expression), e);
		}
	}
	
	private static String getErrorText(String expression) {
		return "Invalid RPN <" + expression + ">";
	}

	public static void main(String[] args) {
		System.out.println(evaluate("1 \"1\" +", null));
		System.out.println(evaluate("1 1 +", null));
		System.out.println(evaluate("a \"1\" +", null));
	}
}
