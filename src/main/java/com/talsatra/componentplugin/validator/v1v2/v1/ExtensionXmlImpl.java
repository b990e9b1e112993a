package com.talsatra.componentplugin.validator.v1v2.v1;

import com.talsatra.componentplugin.validator.v1v2.ComponentPluginXml;
import com.talsatra.componentplugin.validator.v1v2.ExtensionInfoXml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

/**
 * Represents the root component plugin descriptor xml file talsatra-extension.xml
 */
@XmlRootElement(name = ExtensionXmlImpl.TAG_ROOT)
public class ExtensionXmlImpl implements ComponentPluginXml {

  /**
   * q-name for the root element.
   */
  public static final String TAG_ROOT = "talsatra-extension";
  /**
   * Child element name bound to setExtensionInfo; the v2 subclass binds plugin-info instead.
   */
  public static final String TAG_EXTENSION_INFO = "extension-info";

  private ExtensionInfoXml extensionInfo;
  private String name;
  private String key;
  /**
   * Null until the first addComponent call when the no-arg constructor is used, so getComponents
   * can return null for a descriptor with no components.
   */
  private List<Element> components;

  public ExtensionXmlImpl() {
  }

  /**
   * Unlike the no-arg constructor, starts with an empty component list, so getComponents never
   * returns null for objects built this way.
   */
  public ExtensionXmlImpl(String name, String key) {
    this.name = name;
    this.key = key;
    this.components = new ArrayList<>();
  }

  /**
   * @return the extension-info element of this extension.
   */
  @Override
  public ExtensionInfoXml getExtensionInfo() {
    return extensionInfo;
  }

  /**
   * @return the name specified in the talsatra-extension.xml file
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return the key specified in the talsatra-extension.xml file
   */
  @Override
  public String getKey() {
    return key;
  }

  /**
   * @return list of all the elements defining a component.
   */
  @Override
  public List<Element> getComponents() {
    return components;
  }

  /**
   * Sets the {@link ExtensionInfoXml} element for reading plug-in details from the xml file.
   *
   * @param extensionInfo extension details of make the extension unique.
   */
  @Override
  @XmlElement(name = TAG_EXTENSION_INFO)
  public void setExtensionInfo(ExtensionInfoXml extensionInfo) {
    this.extensionInfo = extensionInfo;
  }

  /**
   * Set the name from the file into this object.
   *
   * @param name the name of the component.
   */
  @Override
  @XmlAttribute(name = "name")
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Configuration key for the plug-in.
   */
  @Override
  @XmlAttribute(name = "key")
  public void setKey(String key) {
    this.key = key;
  }

  /**
   * Add all the xml elements for each component into this object.
   */
  @Override
  public void addComponent(Element component) {
    // Lazy creation covers instances made through the no-arg constructor, whose list starts out
    // null.
    if (components == null) {
      components = new ArrayList<>();
    }
    components.add(component);
  }

}
