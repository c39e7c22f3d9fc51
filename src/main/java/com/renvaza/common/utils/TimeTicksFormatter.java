/*
 * Formats SNMP TimeTicks, counted in hundredths of a second, as readable text. It divides
 * repeatedly by the ticks per day, hour, minute and second, keeping the remainder each time. One
 * style writes a localized day label followed by h:mm:ss. The other writes only the nonzero larger
 * units with d, h, m and s suffixes.
 */
package com.renvaza.common.utils;

import java.util.ResourceBundle;

import javax.swing.JPanel;

public class TimeTicksFormatter {

  // Konstanten für Umrechnungen in 100stel Sekunden (SNMP Timeticks)
  private static final int HUNDREDTH_SEC_PER_SECOND = 100;

  private static final int HUNDREDTH_SEC_PER_MINUTE =
                             60 * HUNDREDTH_SEC_PER_SECOND;

  private static final int HUNDREDTH_SEC_PER_HOUR =
                             60 * HUNDREDTH_SEC_PER_MINUTE;

  private static final int HUNDREDTH_SEC_PER_DAY =
                             24 * HUNDREDTH_SEC_PER_HOUR;


  /**
   * For 9000105 ticks the day step leaves 360105 and the hour step leaves 105. The result is 1,
   * the day label, then 1:00:01, with .5 appended when withMSec is set. The leftover hundredths
   * are printed unpadded and the hours are not zero-padded.
   */
  public static String interpreteAs10msecString(TimeTicks timeTicks,
	                                            boolean withMSec)
  {
	StringBuilder res = new StringBuilder(16);
	long v = timeTicks.longValue();
	
	long r = v/(24*HUNDREDTH_SEC_PER_HOUR);
	v %= 24*HUNDREDTH_SEC_PER_HOUR;
	
	res.append(r);
	res.append(" ");
	// The day label is looked up on each call in a properties-format bundle for the default
	// component locale.
	res.append(ResourceBundle.getBundle("com.renvaza.common.utils.Resources", 
            JPanel.getDefaultLocale(), 
            ResourceBundle.Control.getControl(
            ResourceBundle.Control.FORMAT_PROPERTIES))
            .getString("DAYS"));
	res.append(", ");
    
    r = v/HUNDREDTH_SEC_PER_HOUR;
    v %= HUNDREDTH_SEC_PER_HOUR;
    
    res.append(r);
    res.append(":");
    
    r = v/HUNDREDTH_SEC_PER_MINUTE;
    v %= HUNDREDTH_SEC_PER_MINUTE;
    
    if (r < 10){
        res.append("0");
    }
    
    res.append(r);
    res.append(":");
    
    r = v/HUNDREDTH_SEC_PER_SECOND;
    v %= HUNDREDTH_SEC_PER_SECOND;
    
    if (r < 10){
        res.append("0");
    }
    
    res.append(r);
    
    if (withMSec) res.append(".").append(v);
    
    return res.toString();
  }

  public static String interpreteAs10msecString(TimeTicks timeTicks) {
	return interpreteAs10msecString(timeTicks, false);
  }

  public static String interpreteWithoutMSec(TimeTicks timeTicks) {
    return interprete(timeTicks, false);
  }

  /**
   * Zero units above seconds are left out, and seconds are always written. 9000105 ticks give 1d
   * 1h 01s, plus 5ms when withMSec is set and hundredths remain. The text ends with a space when
   * no ms part follows.
   */
  public static String interprete(TimeTicks timeTicks, boolean withMSec) {

    StringBuilder builder = new StringBuilder();

    long v = timeTicks.longValue();

    long r = v / HUNDREDTH_SEC_PER_DAY;
    v %= HUNDREDTH_SEC_PER_DAY;

    if ( r != 0 ) {
      builder.append(r);
      builder.append("d ");
    }

    r = v / HUNDREDTH_SEC_PER_HOUR;
    v %= HUNDREDTH_SEC_PER_HOUR;

    if ( r != 0 ) {
      builder.append(r);
      builder.append("h ");
    }

    r = v / HUNDREDTH_SEC_PER_MINUTE;
    v %= HUNDREDTH_SEC_PER_MINUTE;

    if ( r != 0 ) {
      if ( r < 10 ) {
        builder.append("0");
      }
      builder.append(r);
      builder.append("m ");
    }

    r = v / HUNDREDTH_SEC_PER_SECOND;
    v %= HUNDREDTH_SEC_PER_SECOND;

    if ( r < 10 ) {
        builder.append("0");
    }

    builder.append(r);
    builder.append("s ");

    if ( withMSec && v > 0 ) {
      builder.append(v);
      builder.append("ms");
    }

    return builder.toString();
  }

}
