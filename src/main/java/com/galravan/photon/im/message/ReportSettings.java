/*
 * Holds a report on/off flag and a report interval as a protobuf-lite message. dynamicMethod
 * serves the runtime's requests to create, merge and parse instances, reading tags 8 and 16 from a
 * CodedInputStream. getSerializedSize and writeTo encode only non-default values. An immutable
 * DEFAULT_INSTANCE backs the parser and the Builder, which has no setters.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.GeneratedMessageLite;

public final class ReportSettings extends
        GeneratedMessageLite<
                ReportSettings, ReportSettings.Builder> implements
        ReportSettingsOrBuilder {
    private ReportSettings() {
    }
    public static final int ENABLE_FIELD_NUMBER = 1;
    public boolean enable_;

    public static final int REPORTINTERVAL_FIELD_NUMBER = 2;
    /**
     * Encoded as an int32 varint: negative values take ten bytes, and 0 is not written at all.
     */
    public int reportInterval_;
    @java.lang.Override
    public final Object dynamicMethod(
                                         MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReportSettings();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
               ReportSettings  other = (ReportSettings) arg1;
                // enable_ serves as its own presence flag, so false on either side counts as
                // unset.
                enable_ = visitor.visitBoolean(
                        enable_,
                        enable_,
                        other.enable_,
                        other.enable_);
                reportInterval_ = visitor.visitInt(reportInterval_ != 0, reportInterval_, other.reportInterval_ != 0, other.reportInterval_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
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
                            case 8: {
                                this.enable_ = input.readBool();
                                // continue starts the next read directly; with nothing after the
                                // switch, it acts like break.
                                continue;
                            }
                            case 16: {
                                // Tag 16 is field 2 as a varint. A later occurrence overwrites the
                                // earlier value.
                                reportInterval_ = input.readInt32();
                                continue;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked with this partly parsed message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Once the parse loop ends, control falls through to here and returns the default
            // instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates the parser at most once.
                if (PARSER == null) {
                    synchronized ( ReportSettings.class) {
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
    /**
     * Built by the field initializer, which runs before the static block that makes it immutable.
     */
    private static final  ReportSettings DEFAULT_INSTANCE =
            new  ReportSettings();
    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
    public static  ReportSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<ReportSettings> PARSER;
    public static com.google.protobuf.Parser<ReportSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (enable_) {
            output.writeBool(1, enable_);
        }
        // Both this method and getSerializedSize skip an interval of 0 and a false flag, so the
        // two agree.
        if (reportInterval_ != 0) {
            output.writeInt32(2, reportInterval_);
        }
    }
    @java.lang.Override
    public int getSerializedSize() {
        // The first computed size is cached in memoizedSerializedSize and reused on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (enable_) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(1, enable_);
        }
        // With enable true and interval 300, the flag takes 2 bytes and the interval 3 (one tag
        // byte, two varint bytes), 5 in all. An interval of -1 would take 11.
        if (reportInterval_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, reportInterval_);
        }
        memoizedSerializedSize = size;
        return size;
    }
    public static  ReportSettings defaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ReportSettings, Builder>
            implements
            ReportSettingsOrBuilder {
        /**
         * Starts from the shared default instance and has no setters of its own.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
