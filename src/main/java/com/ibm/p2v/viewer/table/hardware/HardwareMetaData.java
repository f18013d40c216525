package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.TableRowComparator;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/*
 * HardwareMetaData. extends from VanillaMetaData to provide the table 
 * metadata for a specific hardware unit. Subclasses provide the column headers;
 * the XML template for the unit sets the row order and the image name.
 */

public abstract class HardwareMetaData extends VanillaMetaData implements HardwareMetaDataI
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    private String _imageName = null; // The image name
    
    // Maps a machine type/model or feature code to its template name
    private static HashMap MTMMap = new HashMap();	
    // set of Proc Features for the system	
    private static HashSet SF2ProcFeatures = new HashSet();
    
	// Initializing the set of Proc Features for system
	static {
		// set of Proc Features for system
		SF2ProcFeatures.add("8950");
		SF2ProcFeatures.add("8951");
		SF2ProcFeatures.add("8952");
		SF2ProcFeatures.add("8953");
		SF2ProcFeatures.add("8954");
		SF2ProcFeatures.add("8955");
		SF2ProcFeatures.add("8972");
		 
		//mtm -> imageName
		MTMMap.put("9123_710", "9110_510");
		// Keys are machine type_model, or a bare feature code when the unit has no machine type.
		// Values are template names; ".xml" is appended later. A key missing here is used as its
		// own template name.
		MTMMap.put("9113_550", "9406_550");
		MTMMap.put("9124_720", "9406_550");
		MTMMap.put("9117_570", "9406_570");
		MTMMap.put("9116_561", "9406_570");
		MTMMap.put("9117_MMA", "9412_675");
		MTMMap.put("9406_MMA", "9412_675");
		MTMMap.put("9406_675", "9412_675");
		
		MTMMap.put("5294", "5094");
		MTMMap.put("8294", "5094");
		MTMMap.put("9194", "5094");
		MTMMap.put("5079", "5074");
		MTMMap.put("0588", "5088");
		MTMMap.put("0595", "5095");		
		MTMMap.put("5296","5096");
		MTMMap.put("7311_D10", "5790");
		MTMMap.put("7311_D11", "5790");
		MTMMap.put("7314_G30", "5796");
		MTMMap.put("7040_61D", "5791");
		MTMMap.put("5798", "5797");
		MTMMap.put("7031_T24", "7031_D24");
		MTMMap.put("5787", "5786");
		MTMMap.put("7041_SD1", "5886");
		// The E8A rule below tests the unmapped mtm, so both 8204_E8A and 9409_E8A reach the
		// backplane check.
		MTMMap.put("9409_E8A" , "8204_E8A");
	}
	
	protected abstract void createColumnHeaders();

    protected abstract HardwareTemplateHandlerI getTemplateHandler();
	/**
     * @param Unit unit
     * @param String groupName
     * @param String description
     */
    public HardwareMetaData( Unit unit,
    							String groupName, String description ) 
    {
    	super( groupName, description );
    	
    	// Headers are created first, so they exist even if the template below is missing or fails
    	// to parse.
    	createColumnHeaders();
    	
		try 
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			
			// Determine the correct template
			String sXMLName = FindXMLNameForUnit( unit );
			
			// The name is relative, so it resolves against the package of the runtime class.
			InputStream inputStream = this.getClass().getResourceAsStream(sXMLName);
			// With no template, no default comparator is set and the image name stays null, so
			// HardwareTable emits no image HTML.
			if (inputStream != null)
			{
				HardwareTemplateHandlerI handler = getTemplateHandler();
				reader.setContentHandler(handler);
				
				
				try
				{
					reader.parse( new InputSource(inputStream) );
				}
				finally
				{
					inputStream.close();
				}
				
				// Set the row order
				HardwareRowOrder rowOrder = handler.getRowOrder();
				// HardwareRow reads this comparator's row order back to find the blue-line rows,
				// so it must wrap the handler's HardwareRowOrder.
				setDefaultComparator(new TableRowComparator(rowOrder));

				// set the img name
				_imageName =  handler.getImageName();
			}
		} 
		catch (Exception e) 
		{
			// Any failure is only printed. The object is still built, with headers but possibly
			// without a comparator or image.
			e.printStackTrace();
		}	
    }

    public String getImageName() 
    {
		if (Logging.isLoggable(3)) 
		{
			Logging.exit(this, "getImageName", _imageName, 3);
		}
		return _imageName;
    }
    /**
     * @param Unit unit
     * @return XML name
     */
    private static String FindXMLNameForUnit(Unit unit)
    {
   		String machtype = unit.getPropValue_machine_type();
   		List featureCodes = unit.getPropValues_featureCode();
		String displayName = unit.getPropValue_name();
		String mtm = null;
 		 		
		// The starting mtm is either DDDD_MMM or, without a machine type,
		// the first feature code DDDD.
   		if (null != machtype)
   		{
    		// A null model is appended as the text "null", e.g. "9117_null".
    		mtm = new StringBuffer().append(machtype).append("_").append(unit.getPropValue_model()).toString();
   		}
   		else 
   		{
    		if (null == featureCodes || featureCodes.size() <= 0)
    		{	
				// Error.
    			return null;
    		}
    		mtm = (String)featureCodes.get(0);
  		}
   		String newMTM = (String) MTMMap.get(mtm);
   		if (null == newMTM)
   			newMTM = mtm;

   		// The special rules below test the original mtm, not the mapped one.
   		if (mtm.equals("5097"))
   		{
   			newMTM = "5074";
   			
			// The digits between index 5 and the first '-' are parsed. An odd number gives 5094
			// and an even one gives 5074; "5097.13-x" gives 13, so "5094.xml". Anything that does
			// not parse keeps 5074.
			if (null != displayName && displayName.startsWith("5097."))
			{
				int dashIdx = displayName.indexOf('-');
				if (-1 == dashIdx)
				{
					dashIdx = displayName.length();
				}
				try 
				{
					int serialNumber = Integer.parseInt(displayName.substring(5, dashIdx));
					if ((serialNumber % 2) == 1)
					{
						newMTM = "5094";
					}
				}
				catch (NumberFormatException nfe)
				{
					// Serial number has a bad format. We'll just use the default image.
				}
			}
   		}
   		else if (   mtm.equals("9405_520") || mtm.equals("9406_520") 
   					|| mtm.equals("9407_515") || mtm.equals("9406_525"))
   		{
			// Choose between the 520 and the 52A template by processor feature,
			// or, if there is no processor feature, by the display name prefix U787A
			com.ibm.p2v.viewer.csdmlbeans.system.System system = (com.ibm.p2v.viewer.csdmlbeans.system.System) unit.getParent();
			String procFeature = system.getPropValue_processor_feature();
			
			// 9111_520 is chosen for a processor feature in SF2ProcFeatures. It is also chosen
			// when there is no processor feature and the name starts with "U787A.", but only for
			// 9405_520 and 9406_520. Everything else gets 9131_52A.
			if ((null != procFeature && SF2ProcFeatures.contains(procFeature))
				|| (null == procFeature && null != displayName && displayName.startsWith("U787A.") 
					&& !mtm.equals("9407_515") && !mtm.equals("9406_525")))
			{
				newMTM = "9111_520";
			}
			else
			{
				newMTM = "9131_52A";
			}
 		}
    	else if (mtm.equals("8204_E8A") || mtm.equals("9409_E8A"))
    	{
    		// Backplane feature 8346 selects the 12 way template
    		List children = unit.getChildren_Backplane();
    		// Every backplane that has a feature list overwrites newMTM, so the last such
    		// backplane decides. 8341 or 8345 takes precedence over 8346 on the same backplane.
    		for (int i = 0; (null != children) && (i < children.size()); ++i)
    		{
    			Backplane backplane = (Backplane) children.get(i);
    			List features = backplane.getPropValues_featureCode();
    			if(features != null)
				{
    				if (features.contains("8341") || features.contains("8345"))
    				{
    					newMTM = "8204_E8A";
    				}
    				else if (features.contains("8346"))
    				{
    					newMTM = "8204_E8A_12";
    				}
    				else
    				{
    					newMTM = "8204_E8A";
    				}
				}
    		}
    	}
		// Append .xml
		newMTM = new StringBuffer().append(newMTM).append(".xml").toString();
		return newMTM;
    }
}
