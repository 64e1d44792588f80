/*
 * Non-instantiable holder whose extension registration adds nothing to the registry.
 */
package com.talvetra.push.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class Push {
  private Push() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
