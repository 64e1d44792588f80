/*
 * Holds a report configuration as a protobuf-lite message: an enable flag, an optional
 * IndicatorList filter, and a one-of strategy that is either an EmptyMessage2 (field 101) or a
 * HeartbeatPeriod (field 102). reportStrategy_ and reportStrategyCase_ together store the one-of,
 * and each read, write and merge checks the case number before it casts. dynamicMethod serves the
 * runtime's create, merge and parse requests, while getSerializedSize and writeTo encode only the
 * fields that are set. One immutable DEFAULT_INSTANCE backs the parser and the Builder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.GeneratedMessageLite;

public final class ReportConfig extends
    GeneratedMessageLite<
        ReportConfig, ReportConfig.Builder> implements
        ReportConfigOrBuilder {
  private ReportConfig() {
  }

  /**
   * The numbers match the one-of's field numbers, with 0 for no strategy. forNumber returns null
   * for any other number.
   */
  public enum ReportStrategyCase
      implements com.google.protobuf.Internal.EnumLite {
    REALTIMEREPORT(101),
    PERIODICREPORT(102),
    REPORTSTRATEGY_NOT_SET(0);
    private final int value;
    private ReportStrategyCase(int value) {
      this.value = value;
    }
    public static ReportStrategyCase forNumber(int value) {
      switch (value) {
        case 101: return REALTIMEREPORT;
        case 102: return PERIODICREPORT;
        case 0: return REPORTSTRATEGY_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public static final int ENABLE_FIELD_NUMBER = 1;
  public boolean enable_;
  public static final int INDICATORFILTER_FIELD_NUMBER = 2;
  /**
   * Null means unset. getIndicatorFilter substitutes the default instance, but serialization tests
   * this field itself, so an unset filter is not written.
   */
  private com.galravan.photon.im.message.IndicatorList indicatorFilter_;
  /**
   * @return The indicatorFilter, or the default instance when it is not set.
   */
  public com.galravan.photon.im.message.IndicatorList getIndicatorFilter() {
    return indicatorFilter_ == null ? IndicatorList.getDefaultInstance() : indicatorFilter_;
  }
  public static final int REALTIMEREPORT_FIELD_NUMBER = 101;
  public static final int PERIODICREPORT_FIELD_NUMBER = 102;
  // Message of the report strategy that is set; reportStrategyCase_ tells which one.
  public Object reportStrategy_;
  /**
   * 0 means no strategy, 101 means reportStrategy_ holds an EmptyMessage2 and 102 means it holds a
   * HeartbeatPeriod. Change both fields together, or the casts below fail.
   */
  public int reportStrategyCase_ = 0;
  @java.lang.Override
  public final Object dynamicMethod(
                                                                 MethodToInvoke method,
                                                                 Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReportConfig();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new com.galravan.photon.im.message.ReportConfig.Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        com.galravan.photon.im.message.ReportConfig other = (ReportConfig) arg1;
        enable_ = visitor.visitBoolean(
            enable_ != false,
            enable_,
            other.enable_ != false,
            other.enable_);
        indicatorFilter_ = visitor.visitMessage(indicatorFilter_, other.indicatorFilter_);
        // The branch follows other's case. For a message case, the flag tells whether this side
        // already holds the same kind of strategy.
        switch (ReportStrategyCase.forNumber(other.reportStrategyCase_)) {
          case REALTIMEREPORT: {
            reportStrategy_ = visitor.visitOneofMessage(this.reportStrategyCase_ == 101, reportStrategy_, other.reportStrategy_);
            break;
          }
          case PERIODICREPORT: {
            reportStrategy_ = visitor.visitOneofMessage(this.reportStrategyCase_ == 102, reportStrategy_, other.reportStrategy_);
            break;
          }
          case REPORTSTRATEGY_NOT_SET: {
            visitor.visitOneofNotSet(this.reportStrategyCase_ != 0);
            break;
          }
        }
        // The case number is copied only during a merge, and only if other has one, so merging a
        // message with no strategy keeps this side's strategy.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          int value = other.reportStrategyCase_;
          if (value != 0) {
            this.reportStrategyCase_ = value;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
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
              // Tag 8 is field 1 as a varint; tag 18 is field 2 length-delimited.
              case 8: {
                this.enable_ = input.readBool();
                break;
              }
              case 18: {
                // If a filter is already present, the new one is merged into a builder of the old
                // one, so repeated occurrences of field 2 combine rather than replace each other.
                com.galravan.photon.im.message.IndicatorList.Builder subBuilder = null;
                if (indicatorFilter_ != null) {
                  subBuilder = indicatorFilter_.toBuilder();
                }
                indicatorFilter_ = input.readMessage(IndicatorList.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(indicatorFilter_);
                  indicatorFilter_ = subBuilder.buildPartial();
                }
                break;
              }
              // Tag 810 is field 101 length-delimited (101*8+2). An existing EmptyMessage2 is
              // merged with the new one only when the case is already 101; otherwise the strategy
              // is replaced and the case switched.
              case 810: {
                EmptyMessage2.Builder subBuilder = null;
                if (reportStrategyCase_ == 101) {
                  subBuilder = ((EmptyMessage2) reportStrategy_).toBuilder();
                }
                reportStrategy_ =
                    input.readMessage(EmptyMessage2.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((EmptyMessage2) reportStrategy_);
                  reportStrategy_ = subBuilder.buildPartial();
                }
                reportStrategyCase_ = 101;
                break;
              }
              // Same as above for field 102 with tag 818 (102*8+2): a previous HeartbeatPeriod is
              // merged in, and anything else is overwritten.
              case 818: {
                HeartbeatPeriod.Builder subBuilder = null;
                if (reportStrategyCase_ == 102) {
                  subBuilder = ((HeartbeatPeriod) reportStrategy_).toBuilder();
                }
                reportStrategy_ =
                    input.readMessage(HeartbeatPeriod.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((HeartbeatPeriod) reportStrategy_);
                  reportStrategy_ = subBuilder.buildPartial();
                }
                reportStrategyCase_ = 102;
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Errors surface unchecked and carry this partly parsed message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // The parse loop above falls through to here and returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (ReportConfig.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Computed once and cached in memoizedSerializedSize; later calls return the cached value.
    if (size != -1) return size;

    size = 0;
    if (enable_) {
      size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, enable_);
    }
    if (indicatorFilter_ != null) {
      size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getIndicatorFilter());
    }
    // Fields 101 and 102 need a two-byte tag, so an EmptyMessage2 whose own size is 0 adds 3
    // bytes: two tag bytes and one zero length byte.
    if (reportStrategyCase_ == 101) {
      size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(101, (EmptyMessage2) reportStrategy_);
    }
    if (reportStrategyCase_ == 102) {
      size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(102, (HeartbeatPeriod) reportStrategy_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    if (enable_) {
      output.writeBool(1, enable_);
    }
    // Field order and conditions match getSerializedSize, so the reported size fits what is
    // written.
    if (indicatorFilter_ != null) {
      output.writeMessage(2, getIndicatorFilter());
    }
    if (reportStrategyCase_ == 101) {
      output.writeMessage(101, (EmptyMessage2) reportStrategy_);
    }
    if (reportStrategyCase_ == 102) {
      output.writeMessage(102, (HeartbeatPeriod) reportStrategy_);
    }
  }

  private static final com.galravan.photon.im.message.ReportConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.galravan.photon.im.message.ReportConfig();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.galravan.photon.im.message.ReportConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ReportConfig> PARSER;

  public static com.google.protobuf.Parser<ReportConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static com.galravan.photon.im.message.ReportConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          com.galravan.photon.im.message.ReportConfig, ReportConfig.Builder>
      implements
      com.galravan.photon.im.message.ReportConfigOrBuilder {

    /**
     * The builder starts from the default instance and has no setters of its own.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

}
