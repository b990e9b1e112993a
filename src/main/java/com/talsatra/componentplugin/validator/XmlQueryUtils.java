package com.talsatra.componentplugin.validator;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XPath queries over the DOM of a plug-in descriptor.
 */
public final class XmlQueryUtils {

  private XmlQueryUtils() {
  }

  /**
   * Returns the elements named tagName below element: its direct children, or all its descendants
   * when recursive is true.
   */
  public static NodeList queryDocumentTag(Element element, boolean recursive, String tagName) throws XPathExpressionException {
    // For tagName "component" this gives "./component" or ".//component". tagName goes into the
    // expression as is, so it must be a plain element name.
    String expression = (recursive ? ".//" : "./") + tagName;
    return (NodeList) XPathFactory.newInstance().newXPath().evaluate(expression, element, XPathConstants.NODESET);
  }
}
