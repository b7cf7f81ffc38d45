/*
 * Builds a table from a tree-shaped XML document. attributeDecl elements declare typed columns,
 * and each branch or leaf element adds one row whose cells come from its attribute child elements.
 * parseNode walks the tree depth-first, pushing each branch's name onto pathStack before its
 * children and popping it afterwards, so each row records the chain of enclosing branch names as
 * its path. Column 0 is that path, followed by the declared columns in declaration order.
 */
package com.daltevex.data.table;

import com.daltevex.data.column.Column;
import com.daltevex.data.column.MutableColumn;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Node;
import nu.xom.ParsingException;

import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlTableModel extends BaseTableModel
{

	/**
	 * Reads an attribute element's name and value and stores the value, converted to the column's
	 * type, in the newest row (rowCount - 1). That row is the enclosing branch or leaf, because
	 * each row is added before its children are walked.
	 */
	private void parseAttribute( Element element )
	{
		String key = null;
		String value = null;
		for( int i = 0 ; i < element.getAttributeCount() ; i++ )
		{
			Attribute attrib = element.getAttribute( i );
			String name = attrib.getQualifiedName();
			if( name.equals( "name" ) )
			{
				key = attrib.getValue();
			}
			else if( name.equals( "value" ) )
			{
				value = attrib.getValue();
			}
		}

		if( key == null || value == null )
		{
			// An element missing its name or its value is reported and skipped.
			System.err.println( "Attribute under-specified" );
		}
		else
		{
			try
			{
				// A name with no declared column gives a null column; the exception that follows
				// is rethrown wrapped in a RuntimeException, as is any conversion failure below.
				MutableColumn column = ( MutableColumn ) columnsByName.get( key );
				Object valAsObject = null;
				Class type = column.getType();
				// String and Object columns take the text unchanged.
				if( type.isAssignableFrom( value.getClass() ) )
				{
					valAsObject = value;
				}
				else
				{
					if( type == Integer.class )
					{
						valAsObject = Integer.parseInt( value );
					}
					else if( type == Double.class )
					{
						valAsObject = Double.parseDouble( value );
					}
					else if( type == Float.class )
					{
						valAsObject = Float.parseFloat( value );
					}
					else if( type == Long.class )
					{
						valAsObject = Long.parseLong( value );
					}
					else if( type == Boolean.class )
					{
						valAsObject = Boolean.parseBoolean( value );
					}
					else if( type == Date.class )
					{
						// Date.parse returns epoch milliseconds as a long, which is wrapped
						// in a Date for the Date column.
						valAsObject = new Date( Date.parse( value ) );
					}
				}
				column.setValue( this.rowCount - 1, valAsObject );
			}
			catch( Exception ex )
			{
				throw new RuntimeException( ex );
			}
		}
	}

	/**
	 * SAX and XOM parse errors are printed, and the model keeps whatever rows and columns were
	 * read before the failure; I/O errors propagate to the caller.
	 */
	public XmlTableModel( InputStream in ) throws IOException
	{

		columns = new ArrayList();
		rows = new ArrayList();
		rowNames = new ArrayList();
		columnsByName = new HashMap();

		try
		{
			XMLReader reader = XMLReaderFactory.createXMLReader();
			// External entities and external DTD loading are turned off before the document is
			// built.
			reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			reader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			reader.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			final EntityResolver resolver = reader.getEntityResolver();

			// The new resolver receives the reader's previous resolver.
			reader.setEntityResolver( new TreeMLEntityResolver( this, resolver ) );
			Builder builder = new Builder( reader );
			Document doc = builder.build( in );
			Element root = doc.getRootElement();
			parseNode( root, 0 );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
		catch( ParsingException e )
		{
			e.printStackTrace();
		}
	}

	private void parseNode( Node node, int level )
	{

		if( node instanceof Element )
		{
			Element element = ( Element ) node;

			String fullName = element.getLocalName();
			String name = element.getQualifiedName();

			// Declarations must come before the rows they apply to, because a row gets a
			// placeholder only in the columns that exist when it is added.
			if( name.equals( "attributeDecl" ) )
			{
				String attribName = element.getAttribute( "name" ).getValue();

				String typeName = element.getAttribute( "type" ).getValue();

				// letterCase type name from "INTEGER" to "Integer"
				typeName = Character.toUpperCase( typeName.charAt( 0 ) ) + typeName.substring( 1 ).toLowerCase();

				Class type = null;
				// For example, "int" becomes "Int" and maps to Integer, and "REAL" becomes "Real"
				// and maps to Double; any other name stops parsing with a RuntimeException.
				if( typeName.equals( "Int" ) || typeName.equals( "Integer" ) )
				{
					type = Integer.class;
				}
				else if( typeName.equals( "Long" ) )
				{
					type = Long.class;
				}
				else if( typeName.equals( "Float" ) )
				{
					type = Float.class;
				}
				else if( typeName.equals( "Double" ) || typeName.equals( "Real" ) )
				{
					type = Double.class;
				}
				else if( typeName.equals( "Boolean" ) )
				{
					type = Boolean.class;
				}
				else if( typeName.equals( "String" ) )
				{
					type = String.class;
				}
				else if( typeName.equals( "Date" ) )
				{
					type = Date.class;
				}
				else
				{
					throw new RuntimeException( "Unrecognized data type: "
							+ typeName );
				}

				MutableColumn column = new MutableColumn( type, attribName );
				columns.add( column );
				columnsByName.put( attribName, column );
			}
			else if( name.equals( "branch" ) || name.equals( "leaf" ) )
			{
				// One null placeholder per column reserves this row's cell, which parseAttribute
				// later fills by index.
				Iterator columnIter = columnsByName.values().iterator();
				while( columnIter.hasNext() )
				{
					MutableColumn column = ( MutableColumn ) columnIter.next();
					column.addValue( null );
				}
				String rowName = null;
				// The row name is the value of the first attribute child whose name attribute is
				// "name".
				for( int i = 0 ; i < element.getChildCount() ; i++ )
				{
					Node child = element.getChild( i );
					if( child instanceof Element )
					{
						Element childElement = ( Element ) child;
						String childName = childElement.getQualifiedName();
						if( childName.equals( "attribute" ) )
						{
							String childKey = null;
							String childValue = null;
							for( int j = 0 ; j < childElement.getAttributeCount() ; j++ )
							{
								Attribute attrib = childElement
										.getAttribute( j );
								String attribName = attrib.getQualifiedName();
								if( attribName.equals( "name" ) )
								{
									childKey = attrib.getValue();
								}
								else if( attribName.equals( "value" ) )
								{
									childValue = attrib.getValue();
								}
							}
							if( childKey != null )
							{
								if( childKey.equals( "name" ) && childValue != null )
								{
									rowName = childValue;
									break;
								}
							}
						}
					}
				}

				// A leaf pushes nothing, so its path and row name come from the innermost
				// enclosing branch.
				if( !name.equals( "leaf" ) )
				{
					if( rowName != null )
					{
						pathStack.add( rowName );
					}
					else
					{
						// An unnamed branch uses its row index, for example "7" for the eighth
						// row.
						pathStack.add( Integer.toString( rowCount ) );
					}
				}
				// The stack is copied so that later pushes and pops do not change this row's path.
				String[] path = new String[pathStack.size()];
				for( int i = 0 ; i < pathStack.size() ; i++ )
				{
					path[i] = ( String ) pathStack.get( i );
				}
				rows.add( path );
				rowNames.add( pathStack.get( pathStack.size() - 1 ) );
				rowCount++;
			}
			else if( name.equals( "attribute" ) )
			{
				parseAttribute( element );
			}
		}

		for( int i = 0 ; i < node.getChildCount() ; i++ )
		{
			parseNode( node.getChild( i ), level + 1 );
		}

		if( node instanceof Element )
		{
			Element element = ( Element ) node;

			String fullName = element.getLocalName();
			String name = element.getQualifiedName();

			if( name.equals( "branch" ) )
			{
				// Pops only after all children are walked, so the branch's siblings do not see it
				// in their paths.
				pathStack.remove( pathStack.size() - 1 );
			}
		}
	}

	private final List rows;

	private final List rowNames;

	private final List columns;

	private final Map columnsByName;

	/**
	 * Incremented once per branch or leaf; parseAttribute relies on rowCount - 1 being the current
	 * row.
	 */
	private int rowCount = 0;

	@Override
	public Class getColumnClass( int columnIndex )
	{
		// Column 0 is the String[] path; column n maps to declared column n - 1.
		switch( columnIndex )
		{
		case 0:
			return String[].class;
		default:
			columnIndex--;
			Column column = ( Column ) columns.get( columnIndex );
			return column.getType();
		}
	}

	@Override
	public int getColumnCount()
	{
		return columns.size() + 1;
	}

	@Override
	public String getColumnName( int columnIndex )
	{
		switch( columnIndex )
		{
		case 0:
			return "Path";
		default:
			columnIndex--;
			Column column = ( Column ) columns.get( columnIndex );
			return column.getName().toString();
		}
	}

	@Override
	public int getRowCount()
	{
		return rowCount;
	}

	@Override
	public Object getValueAt( int rowIndex, int columnIndex )
	{
		switch( columnIndex )
		{
		case 0:
			return rows.get( rowIndex );
		default:
			columnIndex--;
			Column column = ( Column ) columns.get( columnIndex );
			return column.getValue( rowIndex );
		}
	}

	/**
	 * Names of the open branches from the root to the current node, maintained only by parseNode.
	 */
	private final List pathStack = new ArrayList();
}
