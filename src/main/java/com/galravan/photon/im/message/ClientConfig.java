/*
 * Holds a protobuf-lite message with a boolean at field 1, an int32 at field 2 and a repeated
 * UTF-8 string at field 3. It follows proto3 rules, so false, zero and an empty list are left off
 * the wire. The runtime drives it through dynamicMethod: parsing fills a fresh instance in
 * MERGE_FROM_STREAM, merging runs through VISIT and freezing through MAKE_IMMUTABLE. A frozen
 * DEFAULT_INSTANCE built in the static block backs the parser and new builders, and
 * getSerializedSize and writeTo must skip and order fields alike.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class ClientConfig extends GeneratedMessageLite<ClientConfig, ClientConfig.Builder>
  implements ClientConfigOrBuilder {
  /**
   * Starts with the shared frozen empty list, so the parse loop or a merge must swap in a mutable
   * copy before the first add.
   */
  private ClientConfig() {
    processes_ = GeneratedMessageLite.emptyProtobufList();
  }

  private int bitField0_;
  public static final int ALLOWMOBILENET_FIELD_NUMBER = 1;
  private boolean allowMobileNet_;
  public static final int FILECOUNTLIMIT_FIELD_NUMBER = 2;
  private int fileCountLimit_;
  public static final int PROCESSES_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String> processes_;
  public static Parser<ClientConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<ClientConfig, Builder>
      implements ClientConfigOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The NEW_BUILDER case calls this; the byte only selects this overload and is not used.
     */
    public Builder(byte b) {
      this();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Any request not handled below leaves the switch and reaches the
    // UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ClientConfig();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        processes_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder((byte) 0);
      }
      case VISIT: {
        // With the merge visitor, a set value from other (true, non-zero) replaces this one and
        // lists are appended; presence is judged by the value itself.
        Visitor visitor = (Visitor) arg0;
        com.galravan.photon.im.message.ClientConfig other = (com.galravan.photon.im.message.ClientConfig) arg1;
        allowMobileNet_ = visitor.visitBoolean(
            allowMobileNet_, allowMobileNet_, other.allowMobileNet_, other.allowMobileNet_);
        fileCountLimit_ = visitor.visitInt(
            fileCountLimit_ != 0, fileCountLimit_,
            other.fileCountLimit_ != 0, other.fileCountLimit_);
        processes_= visitor.visitList(
            processes_, other.processes_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            // A tag is (field << 3) | wire type: 8 is field 1 varint, 16 field 2 varint, 26 field
            // 3 length-delimited, and 0 is end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are dropped, and a false return on an end-group tag also ends the
                // loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                allowMobileNet_ = input.readBool();
                break;
              }
              case 16: {

                fileCountLimit_ = input.readInt32();
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                // The list is frozen at construction, so the first string read forces a mutable
                // copy and later ones add directly.
                if (!processes_.isModifiable()) {
                  processes_ =
                      GeneratedMessageLite.mutableCopy(processes_);
                }
                processes_.add(s);
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The parse error is rethrown unchecked, with this partly filled message attached as
            // the unfinished result.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The parse loop has no return, so it falls through into this case once it ends.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation with the volatile field, so concurrent callers share one parser.
        if (PARSER == null) {
          synchronized (ClientConfig.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ClientConfig>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final ClientConfig DEFAULT_INSTANCE;
  private static volatile com.google.protobuf.Parser<ClientConfig> PARSER;

  static {
    DEFAULT_INSTANCE = new ClientConfig();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ClientConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final int getSerializedSize() {
    // -1 marks not yet computed; afterwards the cached value is returned even if a field has since
    // changed.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Example: true, a limit of 5 and processes ["ab"] give 2 + 2 + (3 + 1) = 8 bytes, while a
    // negative limit takes 11 bytes.
    if (allowMobileNet_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, allowMobileNet_);
    }
    if (fileCountLimit_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, fileCountLimit_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < processes_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeStringSizeNoTag(processes_.get(i));
      }
      size += dataSize;
      // Each string carries its own one-byte tag 26, because the repeated field is not packed.
      size += 1 * processes_.size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (allowMobileNet_ != false) {
      output.writeBool(1, allowMobileNet_);
    }
    if (fileCountLimit_ != 0) {
      output.writeInt32(2, fileCountLimit_);
    }
    {
      for (int i = 0; i < processes_.size(); i++) {
        output.writeString(3, processes_.get(i));
      }
    }
  }
}
