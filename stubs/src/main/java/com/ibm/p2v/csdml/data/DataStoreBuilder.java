/*
 * Stand-in for the CSDML library (com.ibm.p2v.csdml), written for this project; not its real code.
 */
package com.ibm.p2v.csdml.data;

import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Library-internal (used by the parser's Driver): builds a DataStore from a CSDML document.
 * Prefixed elements are objects, the ID attribute is their id, other attributes and unprefixed
 * child elements are properties, direct text is the property "text".
 */
public final class DataStoreBuilder extends DefaultHandler {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private final String beanPackage;
    private final DataStore store = new DataStore();

    /** Open objects, innermost last, and the direct text of each */
    private final ArrayList objects = new ArrayList();
    private final ArrayList texts = new ArrayList();

    /** Open property element (null when none), its depth and its text */
    private String propName;
    private int propDepth;
    private StringBuffer propText;

    /** Depth of the current element, 1 for the root */
    private int depth;

    private DataStoreBuilder(String beanPackage) {
        this.beanPackage = beanPackage;
    }

    /**
     * Parses a CSDML document into a DataStore whose objects are beans of beanPackage, and checks
     * that every property ending in "Ref" names an existing ID.
     */
    public static DataStore parse(InputStream in, String beanPackage)
            throws ParserConfigurationException, IOException, SAXException, ObjectReferenceNotFound {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // plans are uploaded by users: never read files or URLs named by entities
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DataStoreBuilder builder = new DataStoreBuilder(beanPackage);
        factory.newSAXParser().parse(in, builder);
        CSDMLObject.checkReferences(builder.store.topLevel);
        return builder.store;
    }

    /**
     * SAX callback: opens the root, an object or a property.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
        depth++;
        if (propName != null)
            return; // markup inside a property: only its text counts
        if (depth == 1) {
            if (!qName.equals("CSDML"))
                throw new SAXException("Not a CSDML document: root element " + qName);
            store.description = atts.getValue("description");
            return;
        }
        CSDMLObject parent = current();
        int colon = qName.indexOf(':');
        if (colon <= 0) {
            if (parent != null) {
                propName = qName;
                propDepth = depth;
                propText = new StringBuffer();
            }
            return;
        }
        CSDMLObject object = CSDMLObject.create(beanPackage, qName.substring(0, colon),
                qName.substring(colon + 1), atts.getValue("ID"), parent, store);
        for (int i = 0; i < atts.getLength(); i++) {
            if (!atts.getQName(i).equals("ID"))
                object.addPropValue(atts.getQName(i), atts.getValue(i));
        }
        objects.add(object);
        texts.add(new StringBuffer());
    }

    /**
     * SAX callback: closes a property or an object.
     */
    public void endElement(String uri, String localName, String qName) {
        if (propName != null) {
            if (depth == propDepth) {
                current().addPropValue(propName, propText.toString().trim());
                propName = null;
            }
        } else if (depth > 1 && qName.indexOf(':') > 0) {
            CSDMLObject object = (CSDMLObject) objects.remove(objects.size() - 1);
            String text = texts.remove(texts.size() - 1).toString().trim();
            if (text.length() > 0)
                object.addPropValue("text", text);
        }
        depth--;
    }

    /**
     * SAX callback: collects the text of the open property or object.
     */
    public void characters(char[] ch, int start, int length) {
        if (propName != null)
            propText.append(ch, start, length);
        else if (!texts.isEmpty())
            ((StringBuffer) texts.get(texts.size() - 1)).append(ch, start, length);
    }

    /**
     * Returns the innermost open object, null outside every object.
     */
    private CSDMLObject current() {
        return objects.isEmpty() ? null : (CSDMLObject) objects.get(objects.size() - 1);
    }
}
