package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * DriveTemplateHandler. SAX handler that reads the XML template of a Drive unit,
 * sets the sort keys and the data for each row, marks the blue line rows
 * and reads the image name for the table.
 */

public class DriveTemplateHandler extends DefaultHandler implements HardwareTemplateHandlerI
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
	
	private String _imageName = null;
	private HardwareRowOrder _rowOrder = new HardwareRowOrder();

	/**
	 * The sort is by backplane first, then by slot. The values array built in startElement must
	 * keep this same order.
	 */
	public DriveTemplateHandler() 
	{
		// Set the keys  for the Sorting
		_rowOrder.addColumnHeaderName(DriveMetaData.BACKPLANE);
		_rowOrder.addColumnHeaderName(DriveMetaData.SLOT);
	}

	/**
	 * This only logs. Text content is ignored, and every row value comes from attributes.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (Logging.isLoggable(2)) {
			Object[] params = { ch,new Integer(start),new Integer(length)	};
			Logging.entry(this, "characters", params, 2);
		}
	}

	public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
	
		if (Logging.isLoggable(2)) 
		{
			Object[] params = { uri, localName, qName };
			Logging.entry(this, "endElement", params, 2);
		}
	} 

	public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes attributes) throws SAXException 
	{
		if (Logging.isLoggable(2)) 
		{
			Object[] params = { uri, localName, qName, attributes };
			Logging.entry(this, "startElement", params, 2);
		}
		
		// Each drive added to the table 
		if(qName.equals("Drive"))
		{
			// Set the the data
			String backplane = attributes.getValue("backplane");
			String slot = attributes.getValue("slot");
			String eads = attributes.getValue("eads");
			// Values follow the sort-key order: backplane, then the slot made sortable. A missing
			// attribute gives a null entry. A row is marked blue only when eads is exactly "true".
			// Blue rows are still added as data like every other row.
			Object[] values = new Object[] { backplane,UtilsConverter.SortableSlot(slot)	};
			// Set the blue line rows
			if (eads != null && eads.equals("true")) {_rowOrder.setBlueLine(values);}
			// Set the data
			_rowOrder.addData(values);
		}
		// Set the img name
		else if (qName.equals("Drives"))
		{
			// Stays null if the attribute is absent. If the template has several Drives elements,
			// the last one wins.
			_imageName = attributes.getValue("img");
		}
		if (Logging.isLoggable(2)) 
		{
			Logging.exit(this, "startElement", null, 2);
		}
	} 

	/**
	 * Always the same instance, so a second parse with this handler would add to the same rows.
	 */
	public HardwareRowOrder getRowOrder() 
	{
		if (Logging.isLoggable(2)) 
		{
			Logging.exit(this, "getRowOrder", _rowOrder, 2);
		}
		return _rowOrder;
	}

	public String getImageName() 
	{
		if (Logging.isLoggable(2)) 
		{
			Logging.exit(this, "getImageName", _imageName, 2);
		}
		return _imageName;
	}
}
