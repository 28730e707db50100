// Stand-in for the maker's com.ralvitia.commons class of this name: only the members this project calls.
package com.ralvitia.commons.xml;

import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;

public class XPathUtils {
    /**
     * The expression's string value; empty where nothing matches.
     */
    public static String evalXPathString(String expression, Node node) throws XPathExpressionException {
        return XPathFactory.newInstance().newXPath().evaluate(expression, node);
    }
}
