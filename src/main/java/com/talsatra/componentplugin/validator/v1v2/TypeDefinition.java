/*
 * Wraps one value and calls it enum when it is an EnumXml or a subclass, otherwise simple; a null
 * value makes isEnum throw.
 */
package com.talsatra.componentplugin.validator.v1v2;

public class TypeDefinition<T> {
  private T value;

  public TypeDefinition() {
  }

  public TypeDefinition(T value) {
    this.value = value;
  }

  public T getValue() {
    return this.value;
  }

  public boolean isEnum() {
    return EnumXml.class.isAssignableFrom(value.getClass());
  }

  public boolean isSimple() {
    return !isEnum();
  }
}
