/*
 * Emits one node of an HTML tree as a list item, with nested tags in its body becoming its
 * children. doStartTag opens the li, adds an optional link and icon plus the display name, and,
 * when the node has children, opens a nested ul; doEndTag closes that ul if it was opened and then
 * the li. Both calls read the same _containsChildren field, so it must not change between them or
 * the markup is left unbalanced.
 */
package com.ibm.p2v.viewer.tag;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Simple tag that will produce the html for the tree node.
 */
public class NodeTag extends TagSupport
{

	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

	private String _imageSrc = null;
	private String _displayName = null;
	private boolean _containsChildren = false;
	private String _id = null;
	private String _action = null;

	/**
	 * Constructor
	 */
	public NodeTag()
	{
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doEndTag", 2);
		}

		JspWriter out = pageContext.getOut();

		try
		{
			if (_containsChildren)
			{
				out.write("</ul>\n");
			}
			out.write("</li>\n");

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if (Logging.isLoggable(2))
		{
			Logging.exit(this, "doEndTag", new Integer(EVAL_BODY_INCLUDE), 2);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doStartTag", 2);
		}

		JspWriter out = pageContext.getOut();

		try
		{
			out.write("<li");

			// A parent node gets a minus icon whose click calls closeContainerInit; a leaf gets 17
			// pixels of left padding in its place.
			if (_containsChildren)
			{
				out.write(">\n");
				out.write("<IMG src=\"img/common/minus.gif\" onclick=\"closeContainerInit(this)\">");
			}
			else
			{
				out.write(" style=\"padding-left:17px\">");
			}
			String sessionParamString =
				DataStoreContainerFactory.getDataStoreContainer().getSessionParmString(
						pageContext.getRequest());
			// The link's onClick passes a relative URL to toggleDisplay and returns false, so the
			// href of / is not followed; for action show, id 3 and session string s=1 the URL is
			// view?action=show&id=3&s=1.
			if (_action != null)
			{
				out.write("<A onClick=\"toggleDisplay(this,'view?action=" + _action);
				if (_id != null)
				{
					out.write("&id=" + _id);
				}
				if (sessionParamString != null)
				{
					out.write("&" + sessionParamString);
				}

				out.write("'); return false;\" href='/'>");
			}

			if (_imageSrc != null)
			{
				out.write("<IMG src=\"" + _imageSrc + "\">");
			}

			out.write("<SPAN class=\"unhighlightNode\">" + _displayName + "</SPAN>");

			if (_action != null)
			{
				out.write("</A>");
			}

			out.write("\n");

			// Opened here and closed in doEndTag so that the nodes written by the tag body land
			// inside it.
			if (_containsChildren)
			{
				out.write("<ul class=\"expanded\">\n");
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
			return EVAL_BODY_INCLUDE;
		}
		finally
		{
			if (Logging.isLoggable(2))
			{
				Logging.exit(this, "doStartTag", new Integer(EVAL_BODY_INCLUDE), 2);
			}
		}
		return EVAL_BODY_INCLUDE;

	}

	public void setImageSrc(String imageSrc)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setImageSrc", imageSrc, 2);
		}

		_imageSrc = imageSrc;
	}

	public void setDisplayName(String displayName)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setDisplayName", displayName, 2);
		}

		_displayName = displayName;
	}

	public void setContainsChildren(String containsChildren)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setContainsChildren", containsChildren, 2);
		}

		// Boolean(String) yields true only for the text true in any letter case; null or any other
		// value gives false.
		_containsChildren = new Boolean(containsChildren).booleanValue();
	}

	public void setId(String id)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setId", id, 2);
		}

		_id = id;
	}

	public void setAction(String action)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setAction", action, 2);
		}

		_action = action;
	}
}
