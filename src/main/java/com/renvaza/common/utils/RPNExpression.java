/*
 * Evaluates postfix expressions held in one string. The text is split into tokens on whitespace
 * outside double quotes. Operands are pushed on a stack of strings, and each operator pops its
 * arguments and pushes its result back as a string. Numbers are BigInteger values, booleans are
 * the words true and false in any case, and strings keep their surrounding quotes throughout. A
 * valid expression leaves exactly one token on the stack.
 */
package com.renvaza.common.utils;

import java.math.BigInteger;
import java.util.EmptyStackException;
import java.util.Stack;

public final class RPNExpression {

	/**
	 * Checked exception for every syntax or type error the evaluator finds, including an operator
	 * that runs out of operands.
	 */
	public static class InvalidRPNException extends Exception {
		public InvalidRPNException(String string) {
			super(string);
		}
	}

	private static final String NOT_OP = "!";

	private static final String MINUS_OP = "-";
	private static final String PLUS_OP = "+";
	private static final String EQUALS_OP = "==";
	private static final String NOTEQUALS_OP = "!=";
	private static final String OR_OP = "||";
	private static final String AND_OP = "&&";
	private static final String MULTIPLY_OP = "*";
	private static final String GREATER_OR_EQUAL_OP = ">=";
	private static final String LESSER_OR_EQUAL_OP = "<=";

	private static final String CONVERT_TO_STRING = "toString";

	/**
	 * Matches a whitespace run only when the rest of the input holds an even number of double
	 * quotes, that is, when the run lies outside a quoted string, so "a b" stays one token.
	 */
	public static final String REGEX = "\\s+(?!([^\"]*\"[^\"]*\")*[^\"]*\"[^\"]*$)";
	

	/**
	 * Pops the top token and parses it as a BigInteger; a quoted string, boolean or null there
	 * raises InvalidRPNException.
	 */
	private static BigInteger getNumber(Stack<String> stack) throws InvalidRPNException {
		return parseNumber(stack.pop());
	}

	/**
	 * Accepts true or false in any letter case, so TRUE is a valid operand; anything else,
	 * including numbers and null, is rejected.
	 */
	private static boolean getBoolean(Stack<String> stack) throws InvalidRPNException {
		String s = stack.pop();
		if (s.equalsIgnoreCase(Boolean.FALSE.toString())) {
			return false;
		}

		if (s.equalsIgnoreCase(Boolean.TRUE.toString())) {
			return true;
		}

		throw new InvalidRPNException("Boolean Parameter required");
	}

	/**
	 * Both arguments must be quoted strings or both unquoted; numbers, booleans and null may still
	 * be mixed with each other.
	 */
	private static void checkParameter(String para1, String para2) throws InvalidRPNException {
		if (isString(para1)) {
			if (!isString(para2)) {
				throw new InvalidRPNException("Parameter type mismatch");
			}
		} else if (isString(para2)) {
			throw new InvalidRPNException("Parameter type mismatch");
		}
	}

	public static String quote(String string) {
		return "\"" + string + "\"";
	}

	private RPNExpression() {
	}

	/**
	 * Evaluates a RPN String. If the RPN String contains a syntax error it throws
	 * an InvalidRPNException. The following expressions (in Backus-Naur Form)
	 * are valid input:
	 * 
	 * Program := Expr <br>
	 * Expr := Operand | Operator<br>
	 * Operator := "+" Expr Expr <br>
	 * | "-" Expr Expr <br>
	 * | "*" Expr Expr <br>
	 * | ">=" Expr Expr <br>
	 * | "<=" Expr Expr <br>
	 * | "==" Expr Expr <br>
	 * | "!=" Expr Expr <br>
	 * | "||" Expr Expr <br>
	 * | "&&" Expr Expr <br>
	 * | "!" Expr <br>
	 * | "toString" Expr <br>
	 * Operand := STRING | NUMBER | Boolean | "null" <br>
	 * 
	 * Use quote and unquote to quote and unquote Strings.
	 * 
	 * @param rpnExpr
	 *            must not be null
	 * @return the result, strings are quoted
	 * @throws InvalidRPNException
	 *             if a syntax error in the RPN occures
	 */
	public static String evaluate(String rpnExpr) throws InvalidRPNException {

		Stack<String> stack = new Stack<String>();

		// Leading whitespace yields an empty first token, which the emptiness check below skips.
		for (String parameter : rpnExpr.split(REGEX)) {
			
			if (parameter.trim().isEmpty()) {
				continue;
			}

			// Operators are tested first, so the word toString is never taken for an operand; each
			// operator's result replaces its popped arguments on the stack.
			if (isOperator(parameter)) {
				stack.push(compute(stack, parameter));
			} else {
				if (isOperand(parameter)) {
					stack.push(parameter);
				} else {
					throw new InvalidRPNException("Invalid RPN, neither a operator nor an operand (string or number), Parameter <" + parameter + ">, complete expression: "
							+ rpnExpr);
				}
			}

		}

		// Extra operands, as in "1 2", leave two entries and fail here; an empty or blank input
		// leaves none.
		if (stack.size() != 1) {
			throw new InvalidRPNException("Expected Stack-Size = 1, got = " + stack.size());
		}

		return stack.pop();
	}

	private static boolean isOperand(String parameter) {
		if (isString(parameter)) {
			return true;
		} else if (parameter.equalsIgnoreCase(Boolean.TRUE.toString()) || parameter.equalsIgnoreCase(Boolean.FALSE.toString())) {
			return true; // booolean parameter
		} else if (parameter.equalsIgnoreCase("null")) {
			return true;
		} else {
			try {
				new BigInteger(parameter);
				return true; // ok is a number
			} catch (NumberFormatException e) {
				return false; // neither a string nor a boolean nor a number
			}
		}
	}

	private static boolean isOperator(String parameter) {
		return (parameter.equals(MINUS_OP) || parameter.equals(PLUS_OP) || parameter.equals(GREATER_OR_EQUAL_OP) || parameter.equals(LESSER_OR_EQUAL_OP) || parameter
				.equals(NOTEQUALS_OP) || parameter.equals(EQUALS_OP) || parameter.equals(OR_OP) || parameter.equals(AND_OP) || parameter.equals(NOT_OP) || parameter
				.equals(CONVERT_TO_STRING) || parameter.equals(MULTIPLY_OP));
	}

	/**
	 * Requires at least two characters so that a lone quote is not taken for a string; two quotes
	 * alone count as the empty string.
	 */
	public static boolean isString(String value) {
		String s = value.toString();
		return (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""));
	}

	/**
	 * Strips the first and last character without checking them, so callers must pass only values
	 * that isString accepts.
	 */
	public static String unquote(String value) {
		String s = value.toString();
		return s.substring(1, s.length() - 1);
	}

	private static BigInteger parseNumber(String number) throws InvalidRPNException {
		try {
			BigInteger num = new BigInteger(number);
			return num;
		} catch (NumberFormatException e) {
			throw new InvalidRPNException("Number Parameter required");
		}
	}

	private static String compute(Stack<String> stack, String operator) throws InvalidRPNException {
		Object returnValue = null;
		try {
			if (operator.equals(PLUS_OP)) {
				String para2 = stack.pop();
				String para1 = stack.pop();

				checkParameter(para1, para2);

				// Concatenates when both are strings, so "a" "b" + gives "ab" with quotes;
				// otherwise it adds numbers. These early returns skip the final toString.
				if (isString(para1)) {
					return quote(unquote(para1) + unquote(para2));
				} else {
					return parseNumber(para1).add(parseNumber(para2)).toString();
				}

			} else if (operator.equals(MINUS_OP)) {
				// The second argument is on top of the stack and is popped first: for "5 3 -"
				// para2 is 3 and para1 is 5, giving 2.
				BigInteger para2 = getNumber(stack);
				BigInteger para1 = getNumber(stack);
				returnValue = para1.subtract(para2);

			} else if (operator.equals(MULTIPLY_OP)) {
				BigInteger para2 = getNumber(stack);
				BigInteger para1 = getNumber(stack);
				returnValue = para1.multiply(para2);

			} else if (operator.equals(GREATER_OR_EQUAL_OP)) {
				BigInteger para2 = getNumber(stack);
				BigInteger para1 = getNumber(stack);

				returnValue = para1.compareTo(para2) >= 0;

			} else if (operator.equals(LESSER_OR_EQUAL_OP)) {
				BigInteger para2 = getNumber(stack);
				BigInteger para1 = getNumber(stack);
				returnValue = para1.compareTo(para2) <= 0;

			} else if (operator.equals(EQUALS_OP)) {
				// Equality compares the raw tokens, so 01 and 1, or TRUE and true, are unequal,
				// while two null tokens are equal.
				String para2 = stack.pop();
				String para1 = stack.pop();
				checkParameter(para1, para2);
				returnValue = para1.equals(para2);
			} else if (operator.equals(NOTEQUALS_OP)) {
				String para2 = stack.pop();
				String para1 = stack.pop();
				checkParameter(para1, para2);
				returnValue = !para1.equals(para2);

			} else if (operator.equals(NOT_OP)) {
				boolean para = getBoolean(stack);
				returnValue = !para;

			} else if (operator.equals(CONVERT_TO_STRING)) {
				// Turns a number into a quoted string, so 12 toString "a" + gives "12a".
				BigInteger para = getNumber(stack);
				returnValue = quote(para.toString());

			} else if (operator.equals(OR_OP)) {
				boolean para2 = getBoolean(stack);
				boolean para1 = getBoolean(stack);
				returnValue = (para1 || para2);

			} else if (operator.equals(AND_OP)) {
				boolean para2 = getBoolean(stack);
				boolean para1 = getBoolean(stack);
				returnValue = (para1 && para2);
			}
		} catch (EmptyStackException e) {
			throw new InvalidRPNException("Run out of Data for Operator: " + operator);
		}
		// Booleans become lowercase true or false and BigIntegers their decimal form. compute is
		// reached only for tokens that isOperator accepts, so one branch has always set
		// returnValue.
		return returnValue.toString();
	}
}
