/*
 * Defines a protobuf-lite message whose only content is a repeated UTF-8 string at field 1, held
 * in tags_. The runtime parses into a fresh instance through MERGE_FROM_STREAM, joins lists
 * through VISIT and freezes the list through MAKE_IMMUTABLE. The frozen DEFAULT_INSTANCE from the
 * static block backs the parser and builders, and an empty list encodes to zero bytes.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class TagList extends GeneratedMessageLite<TagList, TagList.Builder>
  implements TagListOrBuilder {
  private TagList() {
    // Begins as the frozen shared empty list, so an add must first replace it with a mutable copy.
    tags_ = GeneratedMessageLite.emptyProtobufList();
  }

  public static final int TAGS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<String> tags_;

  public static Parser<TagList> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<TagList, Builder>
      implements TagListOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(byte b) {
      this();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TagList();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // After this, the parse loop or a merge has to copy the list before it can add.
        tags_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder((byte) 0);
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        TagList other = (TagList) arg1;
        // Merging appends other's tags after this message's; there is no bit field to combine.
        tags_= visitor.visitList(
            tags_, other.tags_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Tag 10 is field 1 with length-delimited wire type 2, and 0 means end of input.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped, and a false return on an end-group tag stops the
                // loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Invalid UTF-8 makes this throw, handled by the catch below.
                String s = input.readStringRequireUtf8();

                // The first tag read onto the frozen list forces a mutable copy; later tags add
                // directly.
                if (!tags_.isModifiable()) {
                  tags_ =
                      GeneratedMessageLite.mutableCopy(tags_);
                }
                tags_.add(s);
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked, with the partly read message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The parse loop falls through into this case once it stops.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation through the volatile PARSER, so concurrent callers share one
        // parser.
        if (PARSER == null) {
          synchronized (TagList.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<TagList>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final TagList DEFAULT_INSTANCE;
  private static volatile com.google.protobuf.Parser<TagList> PARSER;

  static {
    DEFAULT_INSTANCE = new TagList();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static TagList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      // Example: tags ["a", "bc"] give data of 2 + 3 = 5 plus one tag byte each, 7 bytes in all;
      // an empty list gives 0.
      for (int i = 0; i < tags_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeStringSizeNoTag(tags_.get(i));
      }
      size += dataSize;
      size += 1 * tags_.size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    {
      // Each tag is written as its own field-1 entry in list order, matching the tag byte per
      // element counted in getSerializedSize.
      for (int i = 0; i < tags_.size(); i++) {
        output.writeString(1, tags_.get(i));
      }
    }
  }
}
