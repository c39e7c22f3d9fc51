package com.renvaza.network.mib;

/**
 * A named type of a MIB module: a TEXTUAL-CONVENTION (RFC 2579) or a plain type assignment
 * such as <code>IfEntry ::= SEQUENCE { ... }</code> or <code>DisplayString ::= OCTET STRING</code>.
 * Its syntax refers either to a base type or to another textual convention.
 */
public class TextualConvention extends Attribute {

	private final Syntax syntax;

	private String displayHint;

	public TextualConvention(MIBDefinition mibDefinition, String name, Syntax syntax) {
		super(mibDefinition, name);
		// Checked before setOwner below, so a missing syntax fails with the type name rather than
		// a NullPointerException.
		if (syntax == null) {
			throw new IllegalArgumentException(name + ": Syntax-Argument is null");
		}
		this.syntax = syntax;
		this.syntax.setOwner(this);
	}

	/**
	 * @return the syntax this textual convention refines
	 */
	public Syntax getSyntax() {
		return syntax;
	}

	/**
	 * @return the DISPLAY-HINT (without quotes), or null if none is given
	 */
	public String getDisplayHint() {
		return displayHint;
	}

	void setDisplayHint(String displayHint) {
		this.displayHint = displayHint;
	}

	/**
	 * @return the textual convention the syntax of this one refers to, or null if its syntax
	 *         is a base type
	 */
	public TextualConvention getTextualConvention() {
		// Follows the chain only one step; call again on the result to walk further toward the
		// base type.
		return getMIBDefintion().getTextualConvention(syntax.getName());
	}
}
