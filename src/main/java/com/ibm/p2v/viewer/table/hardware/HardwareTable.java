/*
 * Builds the HTML shown after a hardware table: a clickable heading with a plus or minus icon that
 * calls toggleHardwareImage, followed by a div holding the unit's image. The image path comes from
 * the metadata's getImageName, and the per-thread sort preferences for the table's group decide
 * whether the div starts shown or hidden.
 */
package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * HardwareTable. extends from Table to display the image  
 * of the unit below the table
 */

public class HardwareTable extends Table
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

    /**
     * @param HardwareMetaDataI metaData
     */
    public HardwareTable( HardwareMetaDataI metaData ) {
        super( metaData );
    }

	public String getPostTableHTML() 
	{
		if (Logging.isLoggable(2)) 
		{
			Logging.entry(this, "getPostTableHTML", 2);
		}
		String html = null;
		HardwareMetaDataI metaData = (HardwareMetaDataI) _metaData;
		String imageName = metaData.getImageName();
		// Defaults are expanded with a minus icon; they stay in effect when no sort spec is stored
		// for the group.
		String displayUnitImageContent = "display:block";
		String imageType = "\"img/common/minus.gif\"";
		// Falls back to the raw name if the encoding below throws.
		String urlString = imageName;

		TableSortSpec spec =  Preferences.ForThread().tableSortSpec(getGroupName());
		if (spec != null)
		{
	    	boolean expandUnitImage = spec.expandUnitImage();
	    	if (expandUnitImage == false)
	    	{
		    	displayUnitImageContent = "display:none";
		    	imageType = "\"img/common/plus.gif\"";
	    	}
		}
		try 
		{
			if(imageName != null)
			{
				// With no slash, base is "" and name is the whole string. Only the name is
				// encoded, so "img/a b.gif" becomes "img/a+b.gif".
				int lastSlash = imageName.lastIndexOf("/");
				String base = imageName.substring(0, lastSlash + 1);
				String name = imageName.substring(lastSlash + 1);
				urlString = base + URLEncoder.encode(name, "utf-8");
			}
		} 
		catch (UnsupportedEncodingException e) 
		{
			// The finally block still builds the HTML, using the unencoded name.
			e.printStackTrace();
		} 
		finally 
		{
			// Without an image there is no HTML after the table
			if(imageName != null)
			{
			// The div's style carries the initial display state and the link icon matches it;
			// toggleHardwareImage receives the link element and the group name.
			html = new StringBuffer()
			  .append("<a onmouseover=\"this.style.cursor = 'pointer';\" onClick=\"toggleHardwareImage(")
			  .append("this, '").append(getGroupName()).append("'); return false;\" style=\"text-decoration:none\">")
			  .append("<img src=").append(imageType).append(" border=\"0\"/><font color=\"#336699\"><b>")
			  .append(MRI.s("ExpSystImg")).append("</b></font></a><div style='")
			  .append(displayUnitImageContent).append("'><table border=\"0\"><tr bgcolor=\"#FFFFFF\">")
			  .append("<td bgcolor=\"#FFFFFF\"><td><img src=\"") .append(urlString).append("\"></td></tr></table></div>").toString();
			}
		}
		if (Logging.isLoggable(2)) 
		{
			Logging.exit(this, "getPostTableHTML", html, 2);
		}
		// Null when the metadata has no image name, for example when HardwareMetaData found no
		// template resource for the unit.
		return html;
	}
}
