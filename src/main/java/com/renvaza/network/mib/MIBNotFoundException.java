/*
 * Collects, for one or more MIBs that could not be loaded, which required MIB was missing and
 * which imported name needed it, in three vectors kept index-aligned. transfer merges the
 * per-definition instances into one through add, and getMessage prints one line per recorded
 * entry.
 */
package com.renvaza.network.mib;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class MIBNotFoundException extends MibException
{
  // Parallel vectors: the MIB that could not be loaded, the required MIB that was not found,
  // and the imported name it was needed for
  private Vector<String> mib = new Vector<String>();
  private Vector<String> fromMIB = new Vector<String>();
  private Vector<String> importedName = new Vector<String>();

  public MIBNotFoundException()
  {
	// nothing to do
  }

  public MIBNotFoundException( String mib, String fromMIB, String importedName )
  {
	this.mib.add( mib );
	this.fromMIB.add( fromMIB );
	this.importedName.add( importedName );
  }

  /**
   * Appends the other instance's three vectors in the same order, so their indexes stay aligned.
   */
  public void add( MIBNotFoundException other )
  {
	this.mib.addAll( other.mib );
	this.fromMIB.addAll( other.fromMIB );
	this.importedName.addAll( other.importedName );
  }

  /**
   * Iterates the missing required MIB names through a read-only view.
   */
  public Iterator getMIBIterator()
  {
	return Collections.unmodifiableList( this.fromMIB ).iterator();
  }

  @Override
  public String getMessage()
  {
	StringBuffer message = new StringBuffer();
	int i = 0;
	for ( Iterator it = mib.iterator(); it.hasNext(); )
	{
	  // The ${...} tokens are written as literal text; i indexes fromMIB and importedName in step
	  // with the mib iterator.
	  message.append( "MIB <" ).append( it.next() ).append( ">: ${EXCEPTION_REQUIRED_MIB_NOT_FOUND} <" ).append( fromMIB.elementAt( i ) ).append( "> (${EXCEPTION_USED_FOR} <" ).append(
		  importedName.elementAt( i ) ).append( ">)" ).append( "\n" );
	  i++;
	}
	return message.toString();
  }

  @Override
  public String toString()
  {
	return getMessage();
  }

  /**
   * Returns the vector itself, so changes made by callers show up in later messages.
   */
  public Vector<String> getFromMIB()
  {
    return this.fromMIB;
  }

  public Vector<String> getImportedName()
  {
    return this.importedName;
  }


}
