/*
 * SendAck is an immutable protobuf-lite message with six proto3-style fields: id, retType, time,
 * ec, em and dataType. A zero number or an empty string means the field is unset, so it is neither
 * written nor counted in the size. The base class routes its operations through dynamicMethod:
 * creating instances and builders, merging through a visitor, parsing tag by tag from a
 * CodedInputStream, and lazily creating the parser. getSerializedSize and writeTo must apply the
 * same field order and skip conditions.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class SendAck extends GeneratedMessageLite<SendAck, SendAck.Builder> implements SendAckOrBuilder {
  /**
   * Shared all-default instance, built and frozen in the static block; it backs
   * getDefaultInstance, Builder and the parser.
   */
  private static final SendAck DEFAULT_INSTANCE;
  /**
   * A wire tag is the field number times 8 plus the wire type, so EM (5, length-delimited type 2)
   * becomes tag 42 and DATATYPE (6, varint type 0) becomes 48.
   */
  public static final int DATATYPE_FIELD_NUMBER = 6;
  public static final int EC_FIELD_NUMBER = 4;
  public static final int EM_FIELD_NUMBER = 5;
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Volatile so the double-checked lazy creation in GET_PARSER publishes a fully built parser to
   * other threads.
   */
  private static volatile Parser<SendAck> PARSER = null;
  public static final int RETTYPE_FIELD_NUMBER = 2;
  public static final int TIME_FIELD_NUMBER = 3;
  private int dataType_;
  private int ec_;
  /**
   * Strings start as "" rather than null, because size, write and VISIT call isEmpty on them.
   */
  private String em_ = "";
  private String id_ = "";
  private int retType_;
  private long time_;

  private SendAck() {
  }

  public String getId() {
    return id_;
  }

  public long getTime() {
    return time_;
  }

  public int getEc() {
    return ec_;
  }

  public String getEm() {
    return em_;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<SendAck, Builder> implements SendAckOrBuilder {
    /**
     * Delegates to the private constructor; NEW_BUILDER calls it with 0.
     */
    public Builder(byte b) {
      this();
    }

    private Builder() {
      super(SendAck.getDefaultInstance());
    }
  }

  /**
   * Handles each operation the base class requests. Cases that break rather than return end with
   * DEFAULT_INSTANCE.
   */
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new SendAck();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case NEW_BUILDER:
        return new Builder((byte) 0);
      case VISIT:
        SendAck other = (SendAck) arg1;
        // Each field passes presence flags (non-zero or non-empty) for this and other, and the
        // visitor picks the resulting value from them.
        this.id_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
        this.retType_ = ((GeneratedMessageLite.Visitor) arg0).visitInt(this.retType_ != 0, this.retType_, other.retType_ != 0, other.retType_);
        boolean thisHasTime = this.time_ != 0;
        long thisTime = this.time_;
        boolean otherHasTime = other.time_ != 0;
        this.time_ = ((GeneratedMessageLite.Visitor) arg0).visitLong(thisHasTime, thisTime, otherHasTime, other.time_);
        this.ec_ = ((GeneratedMessageLite.Visitor) arg0).visitInt(this.ec_ != 0, this.ec_, other.ec_ != 0, other.ec_);
        this.em_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.em_.isEmpty(), this.em_, !other.em_.isEmpty(), other.em_);
        this.dataType_ = ((GeneratedMessageLite.Visitor) arg0).visitInt(this.dataType_ != 0, this.dataType_, other.dataType_ != 0, other.dataType_);
        if (arg0 == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream codedInputStream = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            // Tag 0 marks the end of input. Unknown tags are skipped, and a false result from
            // skipField also ends the loop.
            int readTag = codedInputStream.readTag();
            if (readTag == 0) {
              done = true;
            } else if (readTag == 10) {
              this.id_ = codedInputStream.readStringRequireUtf8();
            } else if (readTag == 16) {
              this.retType_ = codedInputStream.readInt32();
            } else if (readTag == 24) {
              this.time_ = codedInputStream.readInt64();
            } else if (readTag == 32) {
              this.ec_ = codedInputStream.readInt32();
            } else if (readTag == 42) {
              this.em_ = codedInputStream.readStringRequireUtf8();
            } else if (readTag == 48) {
              this.dataType_ = codedInputStream.readInt32();
            } else if (!codedInputStream.skipField(readTag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so the caller can see the fields read before the
            // failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is rewrapped as a protobuf parse error with the partial message
            // attached.
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } catch (Throwable t) {
            throw t;
          }
        }
        break;
      case GET_PARSER:
        // Double-checked locking ensures only one parser is created even when several threads race
        // here.
        if (PARSER == null) {
          synchronized (SendAck.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    // -1 means the size has not been computed yet. After the first call the cached value is
    // returned, so it holds only if the fields no longer change.
    int memoized = this.memoizedSerializedSize;
    if (memoized != -1) {
      return memoized;
    }
    // For example, an id of "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
    int size = this.id_.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, this.id_) + 0;
    if (this.retType_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, this.retType_);
    }
    if (this.time_ != 0) {
      size += CodedOutputStream.computeInt64Size(3, this.time_);
    }
    if (this.ec_ != 0) {
      size += CodedOutputStream.computeInt32Size(4, this.ec_);
    }
    if (!this.em_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(5, this.em_);
    }
    if (this.dataType_ != 0) {
      size += CodedOutputStream.computeInt32Size(6, this.dataType_);
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  public static SendAck getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<SendAck> parser() {
    // Goes through getParserForType, which reaches the GET_PARSER case.
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    // Fields are written in ascending number with the same skip tests as getSerializedSize, so the
    // bytes written match the computed size.
    if (!this.id_.isEmpty()) {
      codedOutputStream.writeString(1, this.id_);
    }
    if (this.retType_ != 0) {
      codedOutputStream.writeInt32(2, this.retType_);
    }
    if (this.time_ != 0) {
      codedOutputStream.writeInt64(3, this.time_);
    }
    if (this.ec_ != 0) {
      codedOutputStream.writeInt32(4, this.ec_);
    }
    if (!this.em_.isEmpty()) {
      codedOutputStream.writeString(5, this.em_);
    }
    if (this.dataType_ != 0) {
      codedOutputStream.writeInt32(6, this.dataType_);
    }
  }

  static {
    SendAck sendAck = new SendAck();
    DEFAULT_INSTANCE = sendAck;
    // Frozen before any caller can reach DEFAULT_INSTANCE.
    sendAck.makeImmutable();
  }
}
