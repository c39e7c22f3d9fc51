/*
 * Loads MIB module definitions into a Mib, either by parsing text sources with MIBDefParser or by
 * reading an XML document of Definition elements. Both paths end in transfer, which first runs
 * semantic checks on every definition and reports all failures together, then adds definitions to
 * the Mib in repeated passes, so a definition whose canLoad throws MIBNotFoundException is retried
 * after others were added. Text parsing hands the readers to a Parallelizer, reusing one parser
 * per worker thread and gathering results in one shared list. The smaller load overloads wrap a
 * single URL or reader into an array and pass it on to these paths.
 */
package com.renvaza.network.mib;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.Parallelizer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class MIBLoader
{
	/**
	 * Starting capacity of the definition lists built in loadXML and parse(Reader[]); it is
	 * allocated even when only one source is read.
	 */
	private final static int INITIAL_LIST_CAPACITY = 100000;
	/**
	 * Property key read by transfer; Boolean.valueOf makes only "true" (any case) enable it, and a
	 * missing key means false.
	 */
	public static final String IGNORE_MULTIPLE_DEFINITIONS = "ignoreMultipleDefinitions";

	public static void load( Mib mib, URL[] mibFiles ) throws MibException
	{
		load( mib, mibFiles, null );
	}

	/**
	 * The returned array has the same length and order as files; a MalformedURLException from
	 * toURL becomes an unchecked exception and ends the whole conversion.
	 */
	public static URL[] getURLsFromFiles( File[] files )
	{
		URL[] urls = new URL[files.length];
		for ( int i = 0; i < urls.length; i++ )
		{
			try
			{
				urls[i] = files[i].toURL();
			}
			catch ( MalformedURLException e )
			{
				throw new RuntimeException( e );
			}
		}
		return urls;
	}

	public static void load( Mib mib, URL[] mibFiles, Properties props ) throws MibException
	{
		// All sources are parsed before transfer runs, so an I/O or parse error leaves the Mib
		// unchanged.
		transfer( mib, parse( mibFiles ), props );

	}

	/**
	 * Reuses the given parser through ReInit; the reader is closed in finally even when parsing
	 * throws, and a null path fails before anything is opened.
	 */
	private static List<MIBDefinition> parse( MIBDefParser parser, URL path ) throws TokenMgrError, ParseException, IOException
	{
		Reader reader = null;
		if ( path == null )
			throw new IOException( "path is null" );
		try
		{
			reader = getReader( path );
			parser.ReInit( reader );
			return parser.parse();
		}
		finally
		{
			if ( reader != null )
				reader.close();
		}
	}

	private static Reader getReader( URL url ) throws IOException
	{
		InputStream is;

		// For a jar URL the text after "!" is used as a classpath resource path, e.g.
		// "jar:file:/x.jar!/mibs/A.mib" gives "/mibs/A.mib", loaded through this class's loader;
		// other URLs are opened directly.
		if ( url.toString().startsWith( "jar" ) )
		{
			String s = url.toString().substring( url.toString().indexOf( "!" ) + 1 );
			is = MIBLoader.class.getResourceAsStream( s );
		}
		else
		{
			is = url.openStream();
		}

		// ISO-8859-1 maps each byte to one character, so any byte sequence decodes without a
		// charset error.
		return new BufferedReader( new InputStreamReader( is, "ISO-8859-1" ) );
	}

	public static void load( Mib mib, URL filename ) throws TokenMgrError, ParseException, MibException, IOException
	{
		URL[] urls = new URL[] { filename };
		load( mib, urls, null );
	}

	public static void load( Mib mib, Reader data ) throws TokenMgrError, ParseException, MibException, IOException
	{
		Reader[] readers = new Reader[] { data };
		load( mib, readers, null );
	}

	public static void load( Mib mib, Reader[] reader ) throws MibException
	{
		load( mib, reader, null );
	}

	public static void transfer( Mib mib, List mibDefinitionList, Properties props ) throws MibException
	{

		StringBuffer errorOnLoading = new StringBuffer();

		List<SemanticMIBException> semanticMIBExceptionsList = new ArrayList<SemanticMIBException>();

		// Every definition gets its semantic test; failures are collected instead of stopping at
		// the first one, so the final exception lists all of them with their MIB names.
		if ( mibDefinitionList != null )
		{
			MIBDefinition entry = null;
			for ( Iterator it = mibDefinitionList.iterator(); it.hasNext(); )
			{
				try
				{
					entry = (MIBDefinition)it.next();
					entry.semanticTestAndRemoveUnusedImports( props );
				}
				catch ( SemanticMIBException semanticException )
				{
					errorOnLoading.append( "MIB <" + entry.getName() + ">: " + semanticException.getMessage() ).append( "\n" );
					semanticException.setOwnerMibName( entry.getName() );
					semanticMIBExceptionsList.add( semanticException );
				}
			}

		}
		// Any semantic failure aborts the load before a single definition is added to the Mib.
		if ( errorOnLoading.length() > 0 )
		{
			StringBuffer s = new StringBuffer( "Not loaded due to: \n" );
			s.append( errorOnLoading );
			throw new MibException( MibException.Type.NOT_LOADED_DUE_TO, s.toString(), semanticMIBExceptionsList );
		}

		boolean ignoreMultipleDefinitions = false;
		if ( props != null ) ignoreMultipleDefinitions = Boolean.valueOf( (String)props.getProperty( IGNORE_MULTIPLE_DEFINITIONS, Boolean.toString( false ) ) ).booleanValue();
		MIBDefinition entry = null;
		// size starts one above the list size so the loop runs at least once; afterwards it holds
		// the size at the start of the last pass, and the loop stops once a pass removes nothing
		// or the list is empty. Example with [B, A] where B needs A: pass one records B's failure
		// and loads A (size 2 to 1), pass two loads B and drops its failure, then the list is
		// empty.
		int size = mibDefinitionList.size() + 1;
		Map<String, MIBNotFoundException> potentialErrors = new HashMap<String, MIBNotFoundException>( size );
		while ( mibDefinitionList.size() != size && mibDefinitionList.size() > 0 )
		{
			size = mibDefinitionList.size();
			for ( Iterator it = mibDefinitionList.iterator(); it.hasNext(); )
			{
				try
				{
					entry = (MIBDefinition)it.next();
					if ( mib.containsMIB( entry.getName() ) )
					{
						// Skipped definitions stay in the list, so with this option the loop ends
						// only through a pass that removes nothing.
						if ( ignoreMultipleDefinitions )
						{
							continue;
						}
						throw MibException.singleValueException( MibException.Type.MIB_ALREADY_LOADED, entry.getName(), "MIB <" + entry.getName() + "> is already loaded" );
					}
					// canLoad runs before adding; a MIBNotFoundException leaves the definition in
					// the list for the next pass.
					entry.canLoad( mib );
					mib.addMIBDefinition( entry );
					// Removing through the iterator keeps the iteration valid and shrinks the
					// list, which is what the while condition measures.
					it.remove();
					// A definition that loads in a later pass clears the failure recorded for it
					// in an earlier pass.
					potentialErrors.remove( entry.getName() );
				}
				catch ( MIBNotFoundException e )
				{
					potentialErrors.put( entry.getName(), e );
				}
			}
		}

		// Only definitions that never loaded keep an entry here; their exceptions are merged into
		// one and thrown.
		if ( !potentialErrors.isEmpty() )
		{
			MIBNotFoundException exception = new MIBNotFoundException();
			for ( Iterator it = potentialErrors.keySet().iterator(); it.hasNext(); )
			{
				String mibName = (String)it.next();
				exception.add( potentialErrors.get( mibName ) );

			}
			throw exception;
		}

	}

	public static void loadXML( Mib mib, InputStream is, Properties props ) throws SAXException, IOException, MibException
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try
		{
			// Do not resolve external entities
			docFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			docFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Entity references stay as nodes instead of being replaced by their text.
			docFactory.setExpandEntityReferences( false );
			builder = docFactory.newDocumentBuilder();
		}
		catch ( ParserConfigurationException e )
		{
			throw new RuntimeException( e );
		}
		Document doc = builder.parse( new InputSource( is ) );

		// getElementsByTagName searches all descendants in document order; each Definition becomes
		// one MIBDefinition named by its name attribute, and the evaluate methods below likewise
		// search every descendant of that Definition.
		NodeList nodeList = doc.getDocumentElement().getElementsByTagName( "Definition" );
		MIBDefinition definition;
		List<MIBDefinition> mibDefList = new ArrayList<MIBDefinition>( INITIAL_LIST_CAPACITY );
		Element element;
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			element = (Element)nodeList.item( i );
			Attr defName = element.getAttributeNode( "name" );
			mibDefList.add( definition = new MIBDefinition( defName.getValue() ) );
			evaluateImports( definition, element );
			evaluateObjectTypes( definition, element );
			evaluateTrapAttributes( definition, element );
			evaluateTC( definition, element );
			evaluateObjectIdentifier( definition, element );
		}
		// XML definitions go through the same semantic checks and multi-pass loading as parsed
		// text.
		transfer( mib, mibDefList, props );
	}

	public static void loadXML( Mib mib, InputStream is ) throws SAXException, IOException, MibException
	{
		// Empty properties leave every option at its default.
		Properties prop = new Properties();
		loadXML( mib, is, prop );
	}

	public static void loadXML( Mib mib, String data ) throws SAXException, IOException, MibException
	{
		// The string is encoded with the platform default charset before the XML parser reads it.
		ByteArrayInputStream is = new ByteArrayInputStream( data.getBytes() );
		loadXML( mib, is );
	}

	/**
	 * Each TrapType needs name, enterprise and index; a missing one throws SAXException, and index
	 * must parse as an integer sub-identifier.
	 */
	private static void evaluateTrapAttributes( MIBDefinition definition, Element element ) throws SAXException
	{

		Element node;
		NodeList nodeList = element.getElementsByTagName( "TrapType" );
		TrapType trapType;
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr name = node.getAttributeNode( "name" );
			Attr oid = node.getAttributeNode( "enterprise" );
			Attr index = node.getAttributeNode( "index" );
			if ( name == null || oid == null || index == null ) throw new SAXException( "Incomplete Definition for Trap" );
			definition.addEntry( trapType = new TrapType( definition, name.getValue() ) );
			trapType.setEnterprise( oid.getValue() );
			trapType.setSubId( Integer.parseInt( index.getValue() ) );
		}
	}

	/**
	 * Each ObjectIdentifier takes its name, its single numeric sub-identifier from OID, and its
	 * parent name from Parent.
	 */
	private static void evaluateObjectIdentifier( MIBDefinition definition, Element element )
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "ObjectIdentifier" );
		ObjectIdentifier oi;
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr name = node.getAttributeNode( "name" );
			Attr oid = node.getAttributeNode( "OID" );
			Attr parentName = node.getAttributeNode( "Parent" );
			oi = new ObjectIdentifier( definition, name.getValue() );
			oi.setSubId( Integer.parseInt( oid.getValue() ) );
			oi.setParentName( parentName.getValue() );
			definition.addEntry( oi );
		}
	}

	/**
	 * Syntax, default value and index are read first; default value and index are set only when
	 * present, while a missing Parent throws a MibException naming the object.
	 */
	private static void evaluateObjectTypes( MIBDefinition definition, Element element ) throws MibException
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "ObjectType" );
		ObjectType ot;
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr name = node.getAttributeNode( "name" );
			Attr oid = node.getAttributeNode( "OID" );
			Attr access = node.getAttributeNode( "access" );
			Attr parentName = node.getAttributeNode( "Parent" );
			Attr augments = node.getAttributeNode( "augments" );
			Syntax syntax = evaluateSyntax( node );
			ot = new ObjectType( definition, name.getValue() );
			ot.setSubId( Integer.parseInt( oid.getValue() ) );
			Object defValue = evaluateDefValue( node );
			if ( defValue != null ) ot.setDefValue( defValue );
			ObjectType.IndexElement[] indexArray = evaluateIndex( node );
			if ( indexArray != null )
			{
				ot.setIndexList( indexArray );
			}
			if ( parentName == null ) throw MibException.singleValueException( MibException.Type.PARENT_NOT_FOUND, name.getValue(), "ParentName not set for: " + name.getValue() );
			ot.setParentName( parentName.getValue() );
			ot.setAccess( access.getValue() );
			ot.setSyntax( syntax );
			// augments is optional and is set only when the attribute exists.
			if ( augments != null )
				ot.setAugments( augments.getValue() );

			definition.addEntry( ot );
		}
	}

	/**
	 * Each TextualConvention gets its syntax at construction and an optional display hint.
	 */
	private static void evaluateTC( MIBDefinition definition, Element element )
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "TextualConvention" );
		TextualConvention tc;
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr name = node.getAttributeNode( "name" );
			Syntax syntax = evaluateSyntax( node );
			tc = new TextualConvention( definition, name.getValue(), syntax );
			evaluateDisplayHint( tc, node );
			definition.addEntry( tc );
		}
	}

	/**
	 * Only the first Syntax descendant is used; ranges and enumeration are attached only when the
	 * Syntax element holds any.
	 */
	private static Syntax evaluateSyntax( Element element )
	{
		Element node = (Element)element.getElementsByTagName( "Syntax" ).item( 0 );
		Attr name = node.getAttributeNode( "name" );
		Syntax syntax = new Syntax( name.getValue() );
		Ranges ranges = evaluateRanges( node );
		if ( ranges != null ) syntax.setSize( ranges );

		MibEnum enumeration = evaluateEnum( node );
		if ( enumeration != null ) syntax.setEnum( enumeration );
		return syntax;
	}

	/**
	 * A TextualConvention without a DisplayHint element keeps whatever hint it had by default.
	 */
	private static void evaluateDisplayHint( TextualConvention tc, Element element )
	{
		Element node = (Element)element.getElementsByTagName( "DisplayHint" ).item( 0 );
		if ( node != null )
		{
			Attr value = node.getAttributeNode( "value" );
			tc.setDisplayHint( value.getValue() );
		}
	}

	/**
	 * Reads the Value children of the first Index element only; implied is true only for "true" in
	 * any case. Example: one Value with name "ifIndex" and no implied attribute gives one element
	 * ("ifIndex", false). An empty result returns null so the caller leaves the index list unset.
	 */
	private static ObjectType.IndexElement[] evaluateIndex( Element element )
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "Index" );
		if ( nodeList == null ) return null;
		List<ObjectType.IndexElement> indexes = new ArrayList<ObjectType.IndexElement>( nodeList.getLength() );

		node = (Element)nodeList.item( 0 );
		if ( node == null ) return null;

		nodeList = node.getElementsByTagName( "Value" );
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr attrName = node.getAttributeNode( "name" );
			Attr impliedAttrName = node.getAttributeNode( "implied" );
			boolean implied = impliedAttrName == null ? false : impliedAttrName.getValue().equalsIgnoreCase( "true" );
			indexes.add( new ObjectType.IndexElement( attrName.getValue(), implied ) );
		}
		return indexes.isEmpty() ? null : (ObjectType.IndexElement[])indexes.toArray( new ObjectType.IndexElement[0] );
	}

	/**
	 * The first attribute present in the order long, octetstring, string, objectName, oid decides
	 * the type, e.g. long="5" yields Long 5. Without any of them the names of the Value children
	 * are returned as a list, which may be empty but is never null here.
	 */
	private static Object evaluateDefValue( Element element )
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "DefValue" );
		if ( nodeList == null ) return null;
		List<String> values = new ArrayList<String>( nodeList.getLength() );

		node = (Element)nodeList.item( 0 );
		if ( node == null ) return null;
		Attr longValue = node.getAttributeNode( "long" );
		Attr octetStringValue = node.getAttributeNode( "octetstring" );
		Attr string = node.getAttributeNode( "string" );
		Attr objectName = node.getAttributeNode( "objectName" );
		Attr oid = node.getAttributeNode( "oid" );

		if ( longValue != null ) return new Long( longValue.getValue() );
		if ( octetStringValue != null ) return OctetString.create( octetStringValue.getValue() );
		if ( string != null ) return string.getValue();
		if ( objectName != null ) return new ObjectName( objectName.getValue() );
		if ( oid != null ) return new Oid( oid.getValue() );
		nodeList = node.getElementsByTagName( "Value" );
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr attrName = node.getAttributeNode( "name" );
			values.add( attrName.getValue() );
		}
		return values;

	}

	/**
	 * Each Enumeration gives a name and an integer value; null is returned when there are none, so
	 * the syntax keeps no enumeration.
	 */
	private static MibEnum evaluateEnum( Element element )
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "Enumeration" );
		MibEnum enumeration = new MibEnum();
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr name = node.getAttributeNode( "name" );
			Attr value = node.getAttributeNode( "value" );
			enumeration.addEntry( new MibEnum.Entry( Integer.parseInt( value.getValue() ), name.getValue() ) );
		}
		return nodeList.getLength() == 0 ? null : enumeration;
	}

	/**
	 * An upperValue of the literal text "null" makes a single-value range; otherwise value and
	 * upperValue form bounds, e.g. 0 and 255 give 0..255. Every Range needs both attributes.
	 */
	private static Ranges evaluateRanges( Element element )
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "Range" );
		Ranges ranges = new Ranges();
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr value = node.getAttributeNode( "value" );
			Attr upperValue = node.getAttributeNode( "upperValue" );
			if ( upperValue.getValue().equals( "null" ) )
			{
				ranges.add( new Ranges.Range( Long.parseLong( value.getValue() ) ) );
			}
			else
			{
				ranges.add( new Ranges.Range( Long.parseLong( value.getValue() ), new Long( upperValue.getValue() ) ) );
			}
		}
		return nodeList.getLength() == 0 ? null : ranges;
	}

	/**
	 * Each Import records one imported name and the module it comes from.
	 */
	private static void evaluateImports( MIBDefinition definition, Element element )
	{
		Element node;
		NodeList nodeList = element.getElementsByTagName( "Import" );
		for ( int i = 0; i < nodeList.getLength(); i++ )
		{
			node = (Element)nodeList.item( i );
			Attr name = node.getAttributeNode( "name" );
			Attr from = node.getAttributeNode( "from" );
			definition.addImport( name.getValue(), from.getValue() );
		}
	}

	public static void load( Mib mib, Reader[] readers, Properties properties ) throws MibException
	{
		// Same order as the URL path: parse everything, then transfer.
		transfer( mib, parse( readers ), properties );
	}

	/**
	 * Public entry for parsing one URL without loading it into a Mib.
	 */
	public static List<MIBDefinition> parse( URL url ) throws MibException
	{
		URL[] urls = new URL[] { url };
		return parse( urls );
	}

	/**
	 * Readers are opened one after another; the first IOException stops opening and is wrapped
	 * with that URL, and finally closes whatever was opened.
	 */
	private static List<MIBDefinition> parse( URL[] urls ) throws MibException
	{
		Reader[] readers = new Reader[urls.length];
		try
		{
			for ( int i = 0; i < readers.length; i++ )
			{
				try
				{
					readers[i] = getReader( urls[i] );
				}
				catch ( IOException e )
				{
					throw new MibException( MibException.Type.IO_ERROR, "I/O Error in File <" + urls[i] + ">", e );
				}
			}
			return parse( readers );
		}
		finally
		{
			// the readers opened here are closed here, whether the files were read or not
			for ( Reader reader : readers )
			{
				try
				{
					if ( reader != null )
						reader.close();
				}
				catch ( IOException e )
				{
					// nothing is lost: the file was read or is not needed any more
				}
			}
		}
	}

	/**
	 * One parser is kept per worker thread in parserPerThread, guarded by its own lock, and reused
	 * through ReInit for later readers on that thread; parse runs outside the lock so threads
	 * parse at the same time.
	 */
	private static List<MIBDefinition> parse( Reader[] readers ) throws MibException
	{
		final Map<Thread, MIBDefParser> parserPerThread = new HashMap<Thread, MIBDefParser>();
		final List<MIBDefinition> mibEntryList = new ArrayList<MIBDefinition>( INITIAL_LIST_CAPACITY );
		Parallelizer<Reader> mibParserParallelizer = new Parallelizer<Reader>();

		Map<Reader, Throwable> exceptions = mibParserParallelizer.execute( Arrays.asList( readers ), new Parallelizer.Runnable<Reader>()
		{
			@Override
			public void run( Reader reader ) throws Exception
			{
				MIBDefParser parser;
				List<MIBDefinition> mibEntries;

				// Init
				synchronized ( parserPerThread )
				{
					parser = (MIBDefParser)parserPerThread.get( Thread.currentThread() );
					if ( parser == null )
					{
						parser = new MIBDefParser( reader );
						parserPerThread.put( Thread.currentThread(), parser );
					}
					else
					{
						parser.ReInit( reader );
					}
					mibEntries = null;
				}

				// Parse
				try
				{
					mibEntries = parser.parse();
				}
				catch ( TokenMgrError lexicalError )
				{
					// Lexical and parse errors are wrapped with the reader's toString in the
					// message.
					throw new MibException( MibException.Type.LEXICAL_ERROR, "Lexical-Error in File <" + reader + ">", lexicalError );
				}
				catch ( ParseException parseException )
				{
					throw new MibException( MibException.Type.PARSE_ERROR, "Parse-Error in File <" + reader + ">", parseException );
				}

				// Add to global entry-list
				if ( mibEntries != null )
				{
					// addAll runs under the list lock, so the entries of one reader stay together
					// in the result.
					synchronized ( mibEntryList )
					{
						mibEntryList.addAll( mibEntries );
					}
				}
			}
		} );

		// If some exceptions occurred, throw the first of these
		if ( !exceptions.isEmpty() )
		{
			throw (MibException)(MibException)exceptions.values().iterator().next();
		}

		return mibEntryList;
	}
}
