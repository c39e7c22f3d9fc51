/*
 * Validators that check a property value given as text. Each reports a type name and, where the
 * set is fixed, the list of allowed values. The numeric validators parse with Integer.parseInt, so
 * non-numbers, null and values outside the int range are rejected, and each subclass narrows the
 * accepted range. Enum is built from a caller-supplied choice list. Every other validator has a
 * package-private no-argument constructor.
 */
package com.renvaza.common.utils.applicationproperties;

import java.util.Arrays;
import java.util.List;

public class ApplicationPropertyValidators {

    /**
     * The String Validator
     * 
     */
    public static class String implements ApplicationPropertyValidator {

        /**
         * The nested class named String hides java.lang.String inside this file, which is why
         * every signature spells out java.lang.String. The package-private constructor limits
         * creation to this package.
         */
        String() {
            super();
        }

        /**
         * Any value is accepted, including the empty string.
         */
        public boolean isValid(java.lang.String newValue) {
            return true;
        }

        public java.lang.String getTypeName() {
            return "String";
        }
        
        public java.lang.String[] getPossibleValues()
        {
            return null;
        }
    }

    /**
     * The Password Validator
     * 
     */
    public static class Password extends String {

        private static final int MIN_LENGTH = 8;
        private static final int MAX_LENGTH = 16;
        
        Password() {
            super();
        }

        @Override
        public boolean isValid(java.lang.String newValue) {
            // The empty string is accepted as "no password"; otherwise the length must be 8 to 16,
            // so "abc" fails and "abcdefgh" passes. newValue must not be null.
            if (newValue.isEmpty()) {
                return true;
            }
            return MIN_LENGTH <= newValue.length() && newValue.length() <= MAX_LENGTH;
        }

        public java.lang.String getTypeName() {
            return "Password";
        }
        
        public java.lang.String[] getPossibleValues()
        {
            return null;
        }
        
        public int getPasswordMinLength() {
            return Password.MIN_LENGTH;
        }
        
        public int getPasswordMaxLength() {
            return Password.MAX_LENGTH;
        }
    }
    
    /**
     * The Integer validator
     * 
     */
    public static class Integer implements ApplicationPropertyValidator {

        Integer() {
            super();
        }

        /**
         * parseInt accepts an optional sign, so "+5" and "-3" pass. It rejects " 5", "" and
         * "2147483648", which overflows int.
         */
        public boolean isValid(java.lang.String newValue) {
            try {
                java.lang.Integer.parseInt(newValue);
                return true;
            } catch (NumberFormatException ne) {
                return false;
            }
        }

        public java.lang.String getTypeName() {
            return "Integer";
        }
        
        public java.lang.String[] getPossibleValues()
        {
            return null;
        }
    }

    /**
     * The Cardinal validator
     * 
     */
    public static class Cardinal extends Integer {

        Cardinal() {
            super();
        }

        /**
         * Zero and positive ints pass; "-1" fails.
         */
        @Override
        public boolean isValid(java.lang.String newValue) {
            try {
                int i = java.lang.Integer.parseInt(newValue);
                return i >= 0;
            } catch (NumberFormatException ne) {
                return false;
            }
        }

        public java.lang.String getTypeName() {
            return "Cardinal";
        }
    }

    /**
     * The Cardinal (positive) validator
     * 
     */
    public static class CardinalPositive extends Cardinal {

        CardinalPositive() {
            super();
        }

        /**
         * Zero is rejected here, so only 1 and above pass.
         */
        @Override
        public boolean isValid(java.lang.String newValue) {
            try {
                int i = java.lang.Integer.parseInt(newValue);
                return i > 0;
            } catch (NumberFormatException ne) {
                return false;
            }
        }

        public java.lang.String getTypeName() {
            return "CardinalPositive";
        }
    }

    /**
     * The Cardinal (positive, max 50) validator
     * 
     */
    public static class CardinalPositiveMax50 extends CardinalPositive {

        CardinalPositiveMax50() {
            super();
        }

        /**
         * Accepts 1 to 50 inclusive; "0" and "51" fail.
         */
        @Override
        public boolean isValid(java.lang.String newValue) {
            try {
                int i = java.lang.Integer.parseInt(newValue);
                return i > 0 && i <= 50;
            } catch (NumberFormatException ne) {
                return false;
            }
        }

        public java.lang.String getTypeName() {
            return "CardinalPositiveMax50";
        }
    }
    
    /**
     * The Cardinal (natural numbers 0-1000) max 1000
     * 
     */
    public static class NaturalMax1000 extends Integer {

        NaturalMax1000() {
            super();
        }

        /**
         * Accepts 0 to 1000 inclusive. This extends Integer directly, not the Cardinal chain.
         */
        @Override
        public boolean isValid(java.lang.String newValue) {
            try {
                int i = java.lang.Integer.parseInt(newValue);
                return  i >= 0 && i <= 1000;
            } catch (NumberFormatException ne) {
                return false;
            }
        }

        public java.lang.String getTypeName() {
            return "NaturalMax1000";
        }
    }

    /**
     * The Port Number Validator
     * 
     */
    public static class PortNumber extends Integer {

        PortNumber() {
            super();
        }

        /**
         * Accepts 1 to 65535, the port range of TCP and UDP; "0" and "65536" fail.
         */
        @Override
        public boolean isValid(java.lang.String newValue) {
            try {
                int i = java.lang.Integer.parseInt(newValue);
                return i > 0 && i < 65536;
            } catch (NumberFormatException ne) {
                return false;
            }
        }

        public java.lang.String getTypeName() {
            return "PortNumber";
        }
    }

    /**
     * The Boolean validator
     * 
     */
    public static class Boolean implements ApplicationPropertyValidator {

        Boolean() {
            super();
        }

        /**
         * Only the exact lowercase strings pass, so "TRUE" and null fail.
         */
        public boolean isValid(java.lang.String newValue) {
            if (! ("true".equals(newValue) || ( "false".equals(newValue))))
                return false;

            return true;
        }

        public java.lang.String getTypeName() {
            return "Boolean";
        }
        
        public java.lang.String[] getPossibleValues()
        {
            return new java.lang.String[] {"false", "true"};
        }
    }

        /**
     * The Enum validator
     * 
     */
    public static class Enum implements ApplicationPropertyValidator
    {
        private final List<java.lang.String> choices;

        /**
         * Arrays.asList wraps the given array without copying it, so later writes to that array
         * change the accepted choices. This class has no no-argument constructor and must be
         * created with its choices.
         */
        public Enum(java.lang.String[] choices)
        {
            this.choices = Arrays.asList(choices);
        }

        public boolean isValid(java.lang.String newValue)
        {
            // Matching uses equals, so it is case-sensitive, and null is valid only if the array
            // holds null.
            if (choices.contains(newValue))
                return true;
            else
                return false;
        }

        public java.lang.String getTypeName()
        {
            StringBuffer sb = new StringBuffer();
            for (java.lang.String s : choices)
            {
                sb.append(',').append(s);
            }
            // Removes the leading comma added by the loop, so choices {"a","b"} give "Enum (a,b)".
            // With no choices the buffer is empty and deleteCharAt throws.
            sb.deleteCharAt(0);
            return "Enum (" + sb.toString() + ")";
        }

        public java.lang.String[] getPossibleValues()
        {
            // Returns a new array on each call, so changes to it do not reach the stored list.
            return choices.toArray(new java.lang.String[0]);
        }
    }
}
