/*
 * Mutable record describing one native library: its path, the file name after the last slash, a
 * UUID and a type code. SystemSymbolsUploader fills the simple name and type after the native
 * lookup, then passes these records to RifleApi and to the local preferences.
 */
package com.mm.rifle.symbols;

public class Symbols {
  public static final int TYPE_APP = 1;
  public static final int TYPE_SYSTEM = 2;

  private String uuid;
  private String libName;
  private String simpleLibName;

  /**
   * Holds TYPE_APP or TYPE_SYSTEM; it stays 0 until setType is called.
   */
  private int type;

  public String getLibName() {
    return libName;
  }

  public String getSimpleLibName() {
    return simpleLibName;
  }

  public int getType() {
    return type;
  }

  public String getUuid() {
    return uuid;
  }

  public void setLibName(String libName) {
    this.libName = libName;
  }

  public void setSimpleLibName(String simpleLibName) {
    this.simpleLibName = simpleLibName;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Symbols{");
    sb.append("uuid='").append(uuid).append('\'');
    sb.append(", libName='").append(libName).append('\'');
    sb.append(", simpleLibName='").append(simpleLibName).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
