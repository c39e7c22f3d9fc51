/*
 * Holds three enums for the hm2LogEmail group of objects, each following the MIBEnumeration
 * contract: the constructor stores the code, getValue returns it, getName returns a NAME shared by
 * every constant of that enum, and fromValue scans values() for the matching code. The private
 * constructor keeps the holder class from being instantiated or extended from outside it.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_LOGGING_MIB
{
    private HM2_LOGGING_MIB()
    {
    }

    /**
     * Codes start at 1, so fromValue(0) throws IllegalArgumentException rather than returning a
     * default.
     */
    public static enum HM2_LOG_EMAIL_SUBJECT_MESSAGE_TYPE implements MIBEnumeration
    {
        URGENT(1), 
        NON_URGENT(2);

        public static final String NAME = "hm2LogEmailSubjectMessageType";

        private int value;

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_LOG_EMAIL_SUBJECT_MESSAGE_TYPE(int value) {
            this.value = value;
        }

        public static HM2_LOG_EMAIL_SUBJECT_MESSAGE_TYPE fromValue(int value) {
            for (HM2_LOG_EMAIL_SUBJECT_MESSAGE_TYPE element : values()) {
                if (element.getValue().intValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }

    }

    /**
     * Uses the same codes as the subject message type but is a separate type with its own NAME, so
     * constants of one cannot be passed where the other is expected.
     */
    public static enum HM2_LOG_EMAIL_TO_ADDR_MESSAGE_TYPE implements MIBEnumeration
    {
        URGENT(1), 
        NON_URGENT(2);

        public static final String NAME = "hm2LogEmailToAddrMessageType";

        private int value;

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_LOG_EMAIL_TO_ADDR_MESSAGE_TYPE(int value) {
            this.value = value;
        }

        public static HM2_LOG_EMAIL_TO_ADDR_MESSAGE_TYPE fromValue(int value) {
            for (HM2_LOG_EMAIL_TO_ADDR_MESSAGE_TYPE element : values()) {
                if (element.getValue().intValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }

    }

    /**
     * Unlike the two enums above, NON_URGENT here carries code 3; fromValue(2) yields TEST, and 4
     * throws.
     */
    public static enum HM2_LOG_EMAIL_ACTION implements MIBEnumeration
    {
        OTHER(1), 
        TEST(2), 
        NON_URGENT(3);

        public static final String NAME = "hm2LogEmailAction";

        private int value;

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_LOG_EMAIL_ACTION(int value) {
            this.value = value;
        }

        public static HM2_LOG_EMAIL_ACTION fromValue(int value) {
            for (HM2_LOG_EMAIL_ACTION element : values()) {
                if (element.getValue().intValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }

    }
    
    

}
