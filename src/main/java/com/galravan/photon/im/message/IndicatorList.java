/*
 * Holds a list of strings as a protobuf lite message on field 1 and converts it to and from the
 * wire format. Parsing goes through dynamicMethod's MERGE_FROM_STREAM branch, which appends each
 * field-1 string and skips any other field. Output goes through writeTo, which emits one tagged
 * string per element, and getSerializedSize, which computes the byte count and caches it. A single
 * frozen DEFAULT_INSTANCE, built in the static block, seeds builders and the parser that is
 * created on first request.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class IndicatorList extends
        GeneratedMessageLite<
        IndicatorList, IndicatorList.Builder> implements
        IndicatorListOrBuilder {
  private IndicatorList() {
  }
  public static final int INDICATORS_FIELD_NUMBER = 1;
  /**
   * Starts as the shared empty list. Parsing swaps in a mutable copy before the first add, because
   * a frozen list rejects changes.
   */
  public Internal.ProtobufList<String> indicators_ = emptyProtobufList();

  public static IndicatorList defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<IndicatorList> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static IndicatorList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final IndicatorList DEFAULT_INSTANCE;
  static {
    IndicatorList defaultInstance = new IndicatorList();
    DEFAULT_INSTANCE = defaultInstance;
    // Freezing runs the MAKE_IMMUTABLE branch, which locks the list so the shared default cannot
    // be changed through any reference.
    defaultInstance.makeImmutable();
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<IndicatorList, Builder> implements
          IndicatorListOrBuilder {
    private Builder() {
      super(com.galravan.photon.im.message.IndicatorList.defaultInstance());
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.galravan.photon.im.message.IndicatorList();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        indicators_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        IndicatorList other = (IndicatorList) arg1;
        // The visitor decides how this list and the other message's list combine. This branch is
        // how a merge folds another message into this one.
        indicators_= visitor.visitList(indicators_, other.indicators_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
        boolean done = false;
        // Reads tags until the end of input returns tag 0, or until skipField meets an end-group
        // tag. Unknown fields are skipped and dropped.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2, a length-delimited string. Invalid UTF-8
              // throws and aborts the parse.
              case 10: {
                String s = input.readStringRequireUtf8();
                if (!indicators_.isModifiable()) {
                  indicators_ =
                          com.google.protobuf.GeneratedMessageLite.mutableCopy(indicators_);
                }
                indicators_.add(s);
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the error before wrapping it, so what was read
            // before the failure travels with the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The parse loop falls through into this case when it ends, so MERGE_FROM_STREAM returns the
      // default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile field builds the parser once, even when the first
        // calls arrive concurrently.
        if (PARSER == null) {
          synchronized (IndicatorList.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static volatile com.google.protobuf.Parser<IndicatorList> PARSER;

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    for (int i = 0; i < indicators_.size(); i++) {
      output.writeString(1, indicators_.get(i));
    }

  }

  @Override
  public final int getSerializedSize() {
    // A value of -1 marks the size as not yet computed. Any other value is returned as is.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < indicators_.size(); i++) {
        dataSize += CodedOutputStream
                .computeStringSizeNoTag(indicators_.get(i));
      }
      size += dataSize;
      // Each element adds one tag byte, since tag 10 fits in one varint byte. For example, ["ab",
      // "c"] gives 3 + 2 data bytes, length prefixes included, plus 2 tag bytes, for 7 in total.
      size += 1 * indicators_.size();
    }

    memoizedSerializedSize = size;
    return size;
  }

  }
