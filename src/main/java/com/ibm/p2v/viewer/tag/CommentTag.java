package com.ibm.p2v.viewer.tag;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TextTableUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Simple tag that will produce the html for the comments section.
 */

public class CommentTag extends TagSupport
{

	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

	private String _key = null;
	private List _values = null;

	public CommentTag()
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

		int result = createHTMLNonTableComment();

		if (Logging.isLoggable(2))
		{
			Logging.exit(this, "doStartTag", new Integer(result), 2);
		}
		return result;
	}

	private int createHTMLNonTableComment()
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "createHTMLNonTableComment", 2);
		}
		try
		{
			JspWriter out = pageContext.getOut();

			// Uses whatever name setKey stored; a missing attribute gives null, and a null or
			// empty list writes nothing at all.
			_values = (List) pageContext.getRequest().getAttribute(_key);

			Preferences prefs = Preferences.ForThread();
			// The comments are written whatever this preference says; it only picks the class name
			// put on the wrapping div.
			String expansionLevel = "collapsed";

			if (prefs.showComments())
			{
				expansionLevel = "expanded";
			}

			if (_values != null && _values.size() > 0)
			{

				Iterator it = _values.iterator();

				out.println("<div id=\"unitComments\" class=\"" + expansionLevel + "\">");
				out.println(
						"<TABLE border='0' cellpadding='0' cellspacing='0' class='wclCommentTable'>");

				while (it.hasNext())
				{
					out.println("<TR><TD width='25' align='left' valign='top'><img alt='' src='img/common/comment.gif'></TD>");
					out.println("<TD align='left'>");
					// String.valueOf turns a null item into the text null, and escaping makes an
					// item such as a<b show literally instead of opening a tag.
					out.println("<SPAN class='commentText'><I>" + escapeHtml(String.valueOf(it.next())) + "</I></SPAN>");
					out.println("</TD></TR>");
				}

				out.println("</TABLE>");
				out.println("</div>");
			}
		}
		catch (IOException e)
		{
			// A write failure is only printed; the method still returns EVAL_BODY_INCLUDE so the
			// page carries on, and the finally block logs the exit either way.
			e.printStackTrace();
			return EVAL_BODY_INCLUDE;
		}
		finally
		{
			if (Logging.isLoggable(2))
			{
				Logging.exit(
						this,
						"createHTMLNonTableComment",
						new Integer(EVAL_BODY_INCLUDE),
						2);
			}
		}
		return EVAL_BODY_INCLUDE;
	}

	public static void createTextNonTableComment(
			HttpServletRequest request,
			HttpServletResponse response,
			List commentsHolder)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(
					CommentTag.class,
					"createTextNonTableComment",
					new Object[]
						{ request, response, commentsHolder },
					2);
		}
		try
		{
			PrintWriter out = response.getWriter();

			Iterator it = null;
			if (commentsHolder != null)
			{
				it = commentsHolder.iterator();
			}

			StringBuffer buffer = new StringBuffer();
			int width = 80;

			// The opening rule is added only when a list was passed; the closing rule is always
			// added, though nothing is printed without a non-empty list.
			if (it != null)
			{
				buffer.append(TextTableUtil.repeat('-', width)).append(TextTableUtil.NEW_LINE);
			}

			while (it != null && it.hasNext())
			{
				buffer.append(TextTableUtil.flowComment((String) it.next(), width));

				// Between two comments a blank framed line goes in: a bar, 78 spaces and a bar,
				// making up the 80-character width.
				if (it.hasNext())
				{
					buffer.append("|")
							.append(TextTableUtil.repeat(' ', width - 2))
							.append("|")
							.append(TextTableUtil.NEW_LINE);
				}

			}

			buffer.append(TextTableUtil.repeat('-', width)).append(TextTableUtil.NEW_LINE);

			Preferences prefs = Preferences.ForThread();

			// Unlike the HTML path, text output is left out completely when comments are hidden.
			if (prefs.showComments() && commentsHolder != null && commentsHolder.size() > 0)
			{
				out.println(buffer);
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		finally
		{
			if (Logging.isLoggable(2))
			{
				Logging.exit(
						CommentTag.class,
						"createTextNonTableComment",
						null,
						2);
			}
		}

	}

	public void setKey(String key)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setKey", key, 2);
		}
		_key = key;
	}

	/**
	 * Replaces the five characters HTML treats specially with entities, so Tom's <b> becomes
	 * Tom&#39;s &lt;b&gt;; every other character is copied unchanged.
	 */
	private static String escapeHtml(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
