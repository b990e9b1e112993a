/*
 * Declares the chained setters used to assemble a ComponentValidatorImpl. Each setter returns the
 * concrete nested builder so calls can be chained, and build() creates the validator from whatever
 * values were set. ComponentValidatorImpl.builder() hands out its nested builder through this
 * interface. The component XML must be set before build(), because the validator's constructor
 * reads its rule name and version straight away.
 */
package com.talsatra.componentplugin.validator.v1v2.v1;

import com.talsatra.componentplugin.validator.ArchiveFile;
import com.talsatra.componentplugin.validator.HtmlEntryPointValidator;
import com.talsatra.componentplugin.validator.IconNameValidator;
import com.talsatra.componentplugin.validator.v1v2.ComponentXml;

import java.io.File;
import java.util.Set;

public interface ComponentValidatorBuilder {
  public ComponentValidatorImpl.ComponentValidatorImplBuilder setArchive(ArchiveFile archive);

  public ComponentValidatorImpl.ComponentValidatorImplBuilder setComponentXml(
    ComponentXml componentXml);

  public ComponentValidatorImpl.ComponentValidatorImplBuilder setKey(String key);

  public ComponentValidatorImpl.ComponentValidatorImplBuilder setContentFiles(
    Set<File> contentFiles);

  public ComponentValidatorImpl.ComponentValidatorImplBuilder setPropertiesFiles(
    Set<File> propertiesFiles);

  public ComponentValidatorImpl.ComponentValidatorImplBuilder setFollowFileStructure(
    boolean followFileStructure);

  public ComponentValidatorImpl.ComponentValidatorImplBuilder setHtmlEntryPointValidator(
    HtmlEntryPointValidator htmlEntryPointValidator);

  public ComponentValidatorImpl.ComponentValidatorImplBuilder setIconNameValidator(
    IconNameValidator iconNameValidator);

  public ComponentValidatorImpl build();
}
