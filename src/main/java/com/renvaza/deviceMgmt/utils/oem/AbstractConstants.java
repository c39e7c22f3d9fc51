package com.renvaza.deviceMgmt.utils.oem;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * The table of the vendor (OEM) defaults of the client: colours, images, texts and settings,
 * looked up by key through {@link CompanyDefaults}.
 * <p>
 * A vendor extends this class and adds or overrides its entries with {@link #put(String, Object)}
 * in its constructor. A value that is an {@link ActiveValue} is created on its first use and then
 * kept. The generic entries this class sets itself are derived from the vendor's entries, so they
 * follow whatever the vendor puts:
 * <ul>
 * <li>{@code GLOBAL_ENTERPRISE_OID}, {@code GLOBAL_COMPANY_BITMAP}, {@code GLOBAL_STYLESHEET}: the
 * vendor's {@code ENTERPRISE_OID}, {@code COMPANY_BITMAP} and {@code stylesheet};</li>
 * <li>{@code GLOBAL_VENDOR}: the vendor's name as it appears in its package names
 * (the package segment after {@code com} of the vendor's class);</li>
 * <li>{@code GLOBAL_EXT_MIB_VAR_RESSOURCE_PATH}: the resource bundle with the texts of the MIB
 * variables ({@code mibVar.*});</li>
 * <li>{@code DIALOG_TOP_TITLE_TEXT_COLOR}, {@code DIALOG_TOP_BANNER_LEFT_COLOR},
 * {@code DIALOG_TOP_BANNER_RIGHT_COLOR}: the colours of the dialog banner, taken from the vendor's
 * {@code TITLE_LABEL_FOREGROUND_COLOR}, {@code BANNER_BACKGROUND_COLOR} and
 * {@code BACKGROUND_BANNER_COLOR}.</li>
 * </ul>
 */
public abstract class AbstractConstants
{
    /** A value of the table that is created when it is first read. */
    public interface ActiveValue
    {
        Object createValue();
    }

    /**
     * Holds plain values and ActiveValues alike. get replaces an ActiveValue by its result on
     * first read.
     */
    private final Map<String, Object> table = new HashMap<String, Object>();

    protected AbstractConstants()
    {
        // Derived entries are resolved on their first get, not here, so keys the subclass puts
        // after this constructor still feed them. Once read, a derived value is kept: putting its
        // source key later does not change it.
        put("GLOBAL_ENTERPRISE_OID", derived("ENTERPRISE_OID", null));
        put("GLOBAL_COMPANY_BITMAP", derived("COMPANY_BITMAP", null));
        put("GLOBAL_STYLESHEET", derived("stylesheet", null));
        put("GLOBAL_VENDOR", new ActiveValue()
        {
            public Object createValue()
            {
                // Uses the runtime subclass, so for com.example.oem.Defaults this gives "example".
                // Class names with fewer than three segments, or not under com, give null.
                String[] packages = AbstractConstants.this.getClass().getName().split("\\.");
                return packages.length > 2 && packages[0].equals("com") ? packages[1] : null;
            }
        });
        put("GLOBAL_EXT_MIB_VAR_RESSOURCE_PATH", "com.renvaza.deviceMgmt.dialog2.Resources");
        put("DIALOG_TOP_TITLE_TEXT_COLOR", derived("TITLE_LABEL_FOREGROUND_COLOR", Color.WHITE));
        put("DIALOG_TOP_BANNER_LEFT_COLOR", derived("BANNER_BACKGROUND_COLOR", Color.DARK_GRAY));
        put("DIALOG_TOP_BANNER_RIGHT_COLOR", derived("BACKGROUND_BANNER_COLOR", Color.LIGHT_GRAY));
    }

    /**
     * Sets an entry of the table, replacing the one of the same key.
     *
     * @param key   the key of the entry
     * @param value the value, an {@link ActiveValue} to create it on first use
     */
    protected final synchronized void put(String key, Object value)
    {
        table.put(key, value);
    }

    /**
     * Returns the value of an entry; an {@link ActiveValue} is created now and kept.
     *
     * @param key the key of the entry
     * @return the value, or <code>null</code> if the table has no entry of that key
     */
    public synchronized Object get(String key)
    {
        // get is synchronized, and derived values call get again from createValue. Java locks are
        // reentrant, so this nesting works in the same thread.
        Object value = table.get(key);
        if (value instanceof ActiveValue)
        {
            value = ((ActiveValue) value).createValue();
            // The result, even null, replaces the ActiveValue. createValue therefore runs at most
            // once per key, unless put stores a new ActiveValue.
            table.put(key, value);
        }
        return value;
    }

    /** An entry that takes the value of another entry, or a fallback if that one is missing. */
    private ActiveValue derived(final String key, final Object fallback)
    {
        return new ActiveValue()
        {
            public Object createValue()
            {
                Object value = get(key);
                // With a fallback of null, the entry stays null when the source is missing.
                return value != null ? value : fallback;
            }
        };
    }
}
