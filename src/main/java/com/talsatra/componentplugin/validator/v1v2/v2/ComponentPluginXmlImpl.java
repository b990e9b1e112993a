/*
 * Binds the v2 root element and reuses the inherited name, key and component handling, but reads
 * the extension info from a plugin-info element instead of extension-info. Because the getter and
 * setter are both overridden to use componentPluginInfo, the inherited extensionInfo field is not
 * set through them.
 */
package com.talsatra.componentplugin.validator.v1v2.v2;

import com.talsatra.componentplugin.validator.v1v2.ComponentPluginXml;
import com.talsatra.componentplugin.validator.v1v2.ExtensionInfoXml;
import com.talsatra.componentplugin.validator.v1v2.v1.ExtensionXmlImpl;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents the root component plugin descriptor xml file talsatra-component-plugin.xml
 */
@XmlRootElement(name = ComponentPluginXmlImpl.TAG_ROOT)
public class ComponentPluginXmlImpl extends ExtensionXmlImpl implements ComponentPluginXml {

  /**
   * q-name for the root element.
   */
  public static final String TAG_ROOT = "talsatra-component-plugin";
  public static final String TAG_PLUGIN_INFO = "plugin-info";

  private ExtensionInfoXml componentPluginInfo;

  @Override
  public ExtensionInfoXml getExtensionInfo() {
    return componentPluginInfo;
  }

  @Override
  @XmlElement(name = TAG_PLUGIN_INFO)
  public void setExtensionInfo(ExtensionInfoXml componentPluginInfo) {
    this.componentPluginInfo = componentPluginInfo;
  }
}
