/*
 * Top of the JAXB tree for the plugin descriptor. plugin-info is bound to
 * ComponentPluginInfoElement, while components are kept as raw DOM Elements, the type that
 * ComponentXmlValidator takes, rather than as bound objects.
 */
package com.talsatra.componentplugin.validator.v3.jaxb.elements;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

/**
 * Root binding for talsatra-component-plugin; name and key are read from attributes, and plugin-info
 * from a child element.
 */
@XmlRootElement(name = ComponentPluginElement.TAG_ROOT)
public class ComponentPluginElement {
  public static final String TAG_ROOT = "talsatra-component-plugin";
  public static final String TAG_PLUGIN_INFO = "plugin-info";
  public static final String TAG_COMPONENT = "component";
  public static final String TAG_NAME = "name";
  public static final String TAG_KEY = "key";
  private ComponentPluginInfoElement componentPluginInfoElement;
  private String name;
  private String key;
  /**
   * Carries no binding annotation and is filled only through addComponent. It stays null until the
   * first call, so getComponents can return null.
   */
  private List<Element> components;

  public ComponentPluginInfoElement getComponentPluginInfoElement() {
    return componentPluginInfoElement;
  }

  public String getName() {
    return name;
  }

  public String getKey() {
    return key;
  }

  public List<Element> getComponents() {
    return components;
  }

  @XmlElement(name = TAG_PLUGIN_INFO)
  public void setComponentPluginInfoElement(ComponentPluginInfoElement componentPluginInfoElement) {
    this.componentPluginInfoElement = componentPluginInfoElement;
  }

  @XmlAttribute(name = TAG_NAME)
  public void setName(String name) {
    this.name = name;
  }

  @XmlAttribute(name = TAG_KEY)
  public void setKey(String key) {
    this.key = key;
  }

  /**
   * Creates the list on first use and appends in call order; duplicates and null elements are
   * added as given.
   */
  public void addComponent(Element component) {
    if (components == null) {
      components = new ArrayList<>();
    }
    components.add(component);
  }
}
