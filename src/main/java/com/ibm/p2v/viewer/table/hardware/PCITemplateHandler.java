/*
 * SAX handler for a PCI unit's XML template. HardwareMetaData installs it as the content handler,
 * parses, then reads getRowOrder and getImageName, so both are only filled after the parse. Each
 * Card element adds a row key of backplane and slot, and Cards supplies the image name; characters
 * and endElement only log.
 */
package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * PCITemplateHandler. SAX handler that reads the XML template of a PCI unit,
 * sets the sort keys and the data for each row, marks the blue line rows
 * and reads the image name for the table.
 */

public class PCITemplateHandler extends DefaultHandler implements HardwareTemplateHandlerI
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

	private String _imageName = null;
	
	private HardwareRowOrder _rowOrder = new HardwareRowOrder();

	public PCITemplateHandler() 
	{
		// The order here must match the value array built in startElement: backplane first, then
		// slot.
		_rowOrder.addColumnHeaderName(PCIMetaData.BACKPLANE);
		_rowOrder.addColumnHeaderName(PCIMetaData.SLOT);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		if (Logging.isLoggable(2)) 
		{
			Object[] params = { ch,new Integer(start),new Integer(length)	};
			Logging.entry(this, "characters", params, 2);
		}
	}

	public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
		if (Logging.isLoggable(2)) {
			Object[] params = { uri, localName, qName };
			Logging.entry(this, "endElement", params, 2);		
		}
		
	} 

	public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes attributes) throws SAXException {

		if (Logging.isLoggable(2)) {
			Object[] params = { uri, localName, qName, attributes };
			Logging.entry(this, "startElement", params, 2);		
		}
		
		if(qName.equals("Card"))
		{
			// set the data
			String backplane = attributes.getValue("backplane");
			String slot = attributes.getValue("slot");
			// Only the exact string "true" marks a blue line; a missing attribute gives null and
			// leaves the row plain.
			String eads = attributes.getValue("eads");
			
			Object[] values = new Object[] {
				backplane,
				UtilsConverter.SortableSlot(slot)
			};
			
			// Set the blue row
			if (eads != null && eads.equals("true")) 
				{_rowOrder.setBlueLine(values);}
			// The same array is passed to setBlueLine and addData, and a Card with no backplane or
			// slot attribute still adds a row whose values are null.
			_rowOrder.addData(values);
		}
		else if (qName.equals("Cards"))
		{
			// set the img name
			_imageName = attributes.getValue("img");
		}
		
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "startElement", null, 2);		
		}
		
	} 

	public HardwareRowOrder getRowOrder() {
		if (Logging.isLoggable(2)) 
		{
			Logging.exit(this, "getRowOrder", _rowOrder, 2);
		}
		
		return _rowOrder;
	}

	/**
	 * Null if no Cards element or no img attribute was seen.
	 */
	public String getImageName() 
	{
		if (Logging.isLoggable(2)) 
		{
			Logging.exit(this, "getImageName", _imageName, 2);
		}		
		return _imageName;
	}
}
